package xyz.zaldetec.bittycity.outie.jooq.generated.tables.records

import org.jooq.impl.UpdatableRecordImpl

import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalResponses

/**
 * A row of <code>app.withdrawal_responses</code>, read and written through the table's fields.
 */
open class WithdrawalResponsesRecord : UpdatableRecordImpl<WithdrawalResponsesRecord>(WithdrawalResponses.WITHDRAWAL_RESPONSES)
