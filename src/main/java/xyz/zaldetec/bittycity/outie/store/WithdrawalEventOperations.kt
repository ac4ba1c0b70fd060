/*
 * Declares the outbox contract for withdrawals: record a state transition with a snapshot, read
 * unprocessed events in batches, mark them processed and step back to an event's predecessor, each
 * reporting failure through Result.
 */
package xyz.zaldetec.bittycity.outie.store

import xyz.zaldetec.bittycity.outie.models.Withdrawal
import xyz.zaldetec.bittycity.outie.models.WithdrawalState
import xyz.zaldetec.bittycity.outie.models.WithdrawalToken
import xyz.zaldetec.bittycity.outie.models.WithdrawalTransitionEvent

/**
 * The outbox of withdrawal state changes, each with a snapshot of the withdrawal.
 */
interface WithdrawalEventOperations {
  fun insertWithdrawalEvent(
    withdrawalToken: WithdrawalToken,
    fromState: WithdrawalState?,
    toState: WithdrawalState,
    withdrawalSnapshot: Withdrawal,
  ): Result<WithdrawalTransitionEvent>

  fun fetchUnprocessedEvents(batchSize: Int): Result<List<WithdrawalTransitionEvent>>

  fun markEventAsProcessed(eventId: Long): Result<Unit>

  /**
   * The nullable result allows for an event that has no earlier event.
   */
  fun fetchPreviousEvent(currentEvent: WithdrawalTransitionEvent): Result<WithdrawalTransitionEvent?>
}
