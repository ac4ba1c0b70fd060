/*
 * Records each withdrawal state change as a row holding a JSON snapshot of the withdrawal. A
 * consumer then reads the unprocessed rows in id order and marks them done. Events point at
 * withdrawals by numeric row id, which is looked up from the token at insert time. Every public
 * method returns a Result through runCatching, and one snapshot adapter, built from the Moshi,
 * both writes and reads the JSON.
 */
package xyz.zaldetec.bittycity.outie.jooq

import com.squareup.moshi.Moshi

import org.jooq.DSLContext
import org.jooq.JSON
import org.jooq.types.ULong

import xyz.zaldetec.bittycity.outie.jooq.generated.tables.records.WithdrawalEventsRecord
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.references.WITHDRAWALS
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.references.WITHDRAWAL_EVENTS
import xyz.zaldetec.bittycity.outie.models.Withdrawal
import xyz.zaldetec.bittycity.outie.models.WithdrawalState
import xyz.zaldetec.bittycity.outie.models.WithdrawalToken
import xyz.zaldetec.bittycity.outie.models.WithdrawalTransitionEvent
import xyz.zaldetec.bittycity.outie.store.WithdrawalEventOperations

/**
 * The outbox in app.withdrawal_events. Snapshots are written and read as JSON with the given
 * Moshi, which needs the adapters in SnapshotJsonAdapters.kt.
 */
class JooqWithdrawalEventOperations(
  private val context: DSLContext,
  moshi: Moshi,
) : WithdrawalEventOperations {
  private val snapshotAdapter = moshi.adapter(Withdrawal::class.java)

  /**
   * Fails with WithdrawalNotPresent when no withdrawal has the token. The event starts unprocessed.
   */
  override fun insertWithdrawalEvent(
    withdrawalToken: WithdrawalToken,
    fromState: WithdrawalState?,
    toState: WithdrawalState,
    withdrawalSnapshot: Withdrawal,
  ): Result<WithdrawalTransitionEvent> = runCatching {
    // Events reference the withdrawal's numeric id, not its token, so the token is resolved first;
    // fetchOne also fails if more than one row has the token.
    val withdrawalId = context.select(WITHDRAWALS.ID)
      .from(WITHDRAWALS)
      .where(WITHDRAWALS.TOKEN.eq(withdrawalToken.token))
      .fetchOne(WITHDRAWALS.ID) ?: throw WithdrawalNotPresent(withdrawalToken)
    val event = context.newRecord(WITHDRAWAL_EVENTS).apply {
      set(WITHDRAWAL_EVENTS.WITHDRAWAL_ID, withdrawalId.toLong())
      set(WITHDRAWAL_EVENTS.FROM_STATE, fromState?.name)
      set(WITHDRAWAL_EVENTS.TO_STATE, toState.name)
      set(WITHDRAWAL_EVENTS.IS_PROCESSED, false.toTinyInt())
      set(WITHDRAWAL_EVENTS.WITHDRAWAL_SNAPSHOT, JSON.json(snapshotAdapter.toJson(withdrawalSnapshot)))
      // store() inserts the new record, and refresh() reloads it so that the id and created_at
      // assigned by the database are present for toEvent, which requires both.
      store()
      refresh()
    }
    event.toEvent()
  }

  /**
   * Oldest first, at most batchSize.
   */
  override fun fetchUnprocessedEvents(batchSize: Int): Result<List<WithdrawalTransitionEvent>> = runCatching {
    // Returns unprocessed rows oldest id first, so a consumer handles each withdrawal's events in
    // insertion order. With batchSize 10 and 25 events pending, successive calls return 10, 10 and
    // then 5 events, provided each batch is marked before the next call.
    context.selectFrom(WITHDRAWAL_EVENTS)
      .where(WITHDRAWAL_EVENTS.IS_PROCESSED.eq(false.toTinyInt()))
      .orderBy(WITHDRAWAL_EVENTS.ID)
      .limit(batchSize)
      .fetch { it.toEvent() }
  }

  override fun markEventAsProcessed(eventId: Long): Result<Unit> = runCatching {
    // An id with no row updates nothing and still succeeds, and marking a row twice does no harm,
    // because the count that execute returns is dropped.
    context.update(WITHDRAWAL_EVENTS)
      .set(WITHDRAWAL_EVENTS.IS_PROCESSED, true.toTinyInt())
      .where(WITHDRAWAL_EVENTS.ID.eq(ULong.valueOf(eventId)))
      .execute()
  }

  /**
   * The same withdrawal's latest event before this one, or null for its first.
   */
  override fun fetchPreviousEvent(currentEvent: WithdrawalTransitionEvent): Result<WithdrawalTransitionEvent?> =
    runCatching {
      // Keeps only the same withdrawal's events with a smaller id, newest first, limited to one.
      // For events 5, 9 and 12 of one withdrawal, event 12 gives 9 and event 5 gives null.
      context.selectFrom(WITHDRAWAL_EVENTS)
        .where(WITHDRAWAL_EVENTS.WITHDRAWAL_ID.eq(currentEvent.withdrawalId))
        .and(WITHDRAWAL_EVENTS.ID.lt(ULong.valueOf(currentEvent.id)))
        .orderBy(WITHDRAWAL_EVENTS.ID.desc())
        .limit(1)
        .fetchOne()
        ?.toEvent()
    }

  /**
   * A null is_processed reads as false. The snapshot JSON must parse back into a Withdrawal, or
   * the whole fetch fails.
   */
  private fun WithdrawalEventsRecord.toEvent() = WithdrawalTransitionEvent(
    id = this[WITHDRAWAL_EVENTS.ID]!!.toLong(),
    withdrawalId = this[WITHDRAWAL_EVENTS.WITHDRAWAL_ID]!!,
    fromState = this[WITHDRAWAL_EVENTS.FROM_STATE]?.let(WithdrawalState::valueOf),
    toState = WithdrawalState.valueOf(this[WITHDRAWAL_EVENTS.TO_STATE]!!),
    isProcessed = this[WITHDRAWAL_EVENTS.IS_PROCESSED]?.toFlag() == true,
    createdAt = this[WITHDRAWAL_EVENTS.CREATED_AT]!!.toUtcInstant(),
    withdrawalSnapshot = snapshotAdapter.fromJson(this[WITHDRAWAL_EVENTS.WITHDRAWAL_SNAPSHOT]!!.data())!!,
  )
}
