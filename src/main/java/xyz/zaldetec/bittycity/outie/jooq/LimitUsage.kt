/*
 * Holds daily and weekly usage totals, each as an Int count of cents.
 */
package xyz.zaldetec.bittycity.outie.jooq

data class LimitUsage(val dailyUsageCents: Int, val weeklyUsageCents: Int)
