package xyz.zaldetec.bittycity.outie.models

/**
 * The public identifier of a withdrawal, its token column.
 */
data class WithdrawalToken(val token: String)
