package xyz.zaldetec.bittycity.outie.models

import java.time.Instant

/**
 * A row of withdrawal_events: one change of state of the withdrawal with the numeric row id
 * withdrawalId, and the withdrawal as it was when the change was recorded.
 */
data class WithdrawalTransitionEvent(
  val id: Long,
  val withdrawalId: Long,
  val fromState: WithdrawalState?,
  val toState: WithdrawalState,
  val isProcessed: Boolean,
  val createdAt: Instant,
  val withdrawalSnapshot: Withdrawal,
)
