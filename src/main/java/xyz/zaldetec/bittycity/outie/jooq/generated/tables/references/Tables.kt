/*
 * Exposes each withdrawal table's reference as a top-level value, so query code can import the
 * table directly instead of reaching through its class.
 */
package xyz.zaldetec.bittycity.outie.jooq.generated.tables.references

import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalEvents
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalResponses
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalSpeedOptions
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.Withdrawals

/**
 * Assigning a reference copies nothing, so both names point to the same table object.
 */
val WITHDRAWAL_EVENTS: WithdrawalEvents = WithdrawalEvents.WITHDRAWAL_EVENTS

val WITHDRAWAL_RESPONSES: WithdrawalResponses = WithdrawalResponses.WITHDRAWAL_RESPONSES

val WITHDRAWAL_SPEED_OPTIONS: WithdrawalSpeedOptions = WithdrawalSpeedOptions.WITHDRAWAL_SPEED_OPTIONS

val WITHDRAWALS: Withdrawals = Withdrawals.WITHDRAWALS
