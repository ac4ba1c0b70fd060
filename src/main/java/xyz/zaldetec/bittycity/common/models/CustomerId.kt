package xyz.zaldetec.bittycity.common.models

/**
 * The customer a withdrawal belongs to, stored as the withdrawal's merchant token.
 */
data class CustomerId(val id: String)
