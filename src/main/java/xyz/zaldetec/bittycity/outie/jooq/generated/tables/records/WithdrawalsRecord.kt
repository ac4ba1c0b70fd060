package xyz.zaldetec.bittycity.outie.jooq.generated.tables.records

import org.jooq.impl.UpdatableRecordImpl

import xyz.zaldetec.bittycity.outie.jooq.generated.tables.Withdrawals

/**
 * A row of <code>app.withdrawals</code>, read and written through the table's fields.
 */
open class WithdrawalsRecord : UpdatableRecordImpl<WithdrawalsRecord>(Withdrawals.WITHDRAWALS)
