/*
 * The flags choose the states for findStuckWithdrawals: retryable true gives CHECKING_RISK and
 * SUBMITTING_ON_CHAIN, false gives NEW and COLLECTING_INFO, and the terminal states are never
 * picked.
 */
package xyz.zaldetec.bittycity.outie.models

/**
 * A withdrawal's state, stored by name. A terminal state ends the withdrawal; a retryable one is
 * work the service may start again when the withdrawal is stuck in it.
 */
enum class WithdrawalState(val terminal: Boolean, val retryable: Boolean) {
  NEW(terminal = false, retryable = false),
  COLLECTING_INFO(terminal = false, retryable = false),
  CHECKING_RISK(terminal = false, retryable = true),
  SUBMITTING_ON_CHAIN(terminal = false, retryable = true),
  CONFIRMED_COMPLETE(terminal = true, retryable = false),
  FAILED(terminal = true, retryable = false),
}
