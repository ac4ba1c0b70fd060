/*
 * Tests the event outbox of the jOOQ store: recording transitions, reading unprocessed events
 * oldest first in batches, marking them processed and walking back through one withdrawal's
 * history. Events are written directly with whatever snapshot a test picks, so the states and the
 * snapshot need not match the stored row.
 */
package xyz.zaldetec.bittycity.outie.jooq

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

import xyz.zaldetec.bittycity.outie.models.WithdrawalState
import xyz.zaldetec.bittycity.outie.models.WithdrawalToken

class JooqWithdrawalEventOperationsTest : StoreTest() {

  @Test
  fun `a recorded transition comes back unprocessed with its states and snapshot`() {
    val stored = insert("w-1")
    // The snapshot is the updated withdrawal, at version 1 and in CHECKING_RISK, so it differs
    // from the inserted one.
    val snapshot = store.update(stored.copy(state = WithdrawalState.CHECKING_RISK)).getOrThrow()

    val event = store.insertWithdrawalEvent(stored.id, WithdrawalState.NEW, WithdrawalState.CHECKING_RISK, snapshot)
      .getOrThrow()

    assertEquals(listOf(event), store.fetchUnprocessedEvents(10).getOrThrow())
    assertEquals(WithdrawalState.NEW, event.fromState)
    assertEquals(WithdrawalState.CHECKING_RISK, event.toState)
    assertFalse(event.isProcessed)
    assertEquals(snapshot, event.withdrawalSnapshot)
  }

  @Test
  fun `an event for an unknown withdrawal fails with WithdrawalNotPresent`() {
    val snapshot = insert("w-1")
    val unknown = WithdrawalToken("unknown")

    // The snapshot belongs to w-1, but the token decides the outcome. An unknown token fails, and
    // the empty fetch shows nothing was written.
    val failure = store.insertWithdrawalEvent(unknown, null, WithdrawalState.NEW, snapshot).exceptionOrNull()

    assertTrue(failure is WithdrawalNotPresent && failure.withdrawalToken == unknown)
    assertEquals(emptyList<Any>(), store.fetchUnprocessedEvents(10).getOrThrow())
  }

  @Test
  fun `fetchUnprocessedEvents gives the oldest first up to batchSize and leaves out processed ones`() {
    val stored = insert("w-1")
    val first = store.insertWithdrawalEvent(stored.id, null, WithdrawalState.NEW, stored).getOrThrow()
    val second = store.insertWithdrawalEvent(stored.id, WithdrawalState.NEW, WithdrawalState.FAILED, stored).getOrThrow()
    // A transition that keeps the state, FAILED to FAILED, is still recorded.
    val third = store.insertWithdrawalEvent(stored.id, WithdrawalState.FAILED, WithdrawalState.FAILED, stored).getOrThrow()

    // batchSize 2 cuts off third, and once first is processed the next fetch starts at second.
    assertEquals(listOf(first, second), store.fetchUnprocessedEvents(2).getOrThrow())
    store.markEventAsProcessed(first.id).getOrThrow()
    assertEquals(listOf(second, third), store.fetchUnprocessedEvents(10).getOrThrow())
  }

  @Test
  fun `fetchPreviousEvent walks back over one withdrawal's events and not into another's`() {
    val one = insert("w-1")
    val other = insert("w-2")
    val first = store.insertWithdrawalEvent(one.id, null, WithdrawalState.NEW, one).getOrThrow()
    // Placed between first and second so that a lookup going only by order would wrongly land on
    // w-2's event.
    store.insertWithdrawalEvent(other.id, null, WithdrawalState.NEW, other).getOrThrow()
    val second = store.insertWithdrawalEvent(one.id, WithdrawalState.NEW, WithdrawalState.CHECKING_RISK, one).getOrThrow()
    val third = store.insertWithdrawalEvent(one.id, WithdrawalState.CHECKING_RISK, WithdrawalState.FAILED, one).getOrThrow()

    assertEquals(second, store.fetchPreviousEvent(third).getOrThrow())
    assertEquals(first, store.fetchPreviousEvent(second).getOrThrow())
    // A withdrawal's first event has no predecessor, so the result is null rather than a failure.
    assertNull(store.fetchPreviousEvent(first).getOrThrow())
  }
}
