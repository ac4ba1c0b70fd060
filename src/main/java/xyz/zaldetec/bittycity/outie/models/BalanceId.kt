package xyz.zaldetec.bittycity.outie.models

/**
 * The balance a withdrawal is paid from.
 */
data class BalanceId(val id: String)
