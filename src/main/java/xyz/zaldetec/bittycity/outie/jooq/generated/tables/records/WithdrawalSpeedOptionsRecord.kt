package xyz.zaldetec.bittycity.outie.jooq.generated.tables.records

import org.jooq.impl.UpdatableRecordImpl

import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalSpeedOptions

/**
 * A row of <code>app.withdrawal_speed_options</code>, read and written through the table's fields.
 */
open class WithdrawalSpeedOptionsRecord : UpdatableRecordImpl<WithdrawalSpeedOptionsRecord>(WithdrawalSpeedOptions.WITHDRAWAL_SPEED_OPTIONS)
