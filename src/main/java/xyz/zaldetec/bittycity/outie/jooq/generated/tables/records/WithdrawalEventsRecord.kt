package xyz.zaldetec.bittycity.outie.jooq.generated.tables.records

import org.jooq.impl.UpdatableRecordImpl

import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalEvents

/**
 * A row of <code>app.withdrawal_events</code>, read and written through the table's fields.
 */
open class WithdrawalEventsRecord : UpdatableRecordImpl<WithdrawalEventsRecord>(WithdrawalEvents.WITHDRAWAL_EVENTS)
