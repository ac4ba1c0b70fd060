package xyz.zaldetec.bittycity.common.models

/**
 * The service's own fee on a speed option and the margin it was worked out with. Both columns are
 * nullable, so either may be absent on a stored row.
 */
data class ServiceFee(val fee: Bitcoins?, val margin: Int?)
