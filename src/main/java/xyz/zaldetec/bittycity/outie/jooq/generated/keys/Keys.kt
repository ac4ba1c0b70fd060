/*
 * Defines the unique and primary keys of four tables as shared jOOQ UniqueKey values. Each one is
 * built by Internal.createUniqueKey from the table's reference instance, a key name and the key's
 * columns in order, and the final true marks the key as enforced. Table classes hand these keys
 * out, as WithdrawalEvents does from getPrimaryKey, so that queries and records know which columns
 * identify a row.
 */
package xyz.zaldetec.bittycity.outie.jooq.generated.keys

import org.jooq.UniqueKey
import org.jooq.impl.DSL
import org.jooq.impl.Internal

import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalEvents
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalResponses
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalSpeedOptions
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.Withdrawals
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.records.WithdrawalEventsRecord
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.records.WithdrawalResponsesRecord
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.records.WithdrawalSpeedOptionsRecord
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.records.WithdrawalsRecord

// Unique and primary key definitions.

public val KEY_WITHDRAWAL_EVENTS_PRIMARY: UniqueKey<WithdrawalEventsRecord> = Internal.createUniqueKey(WithdrawalEvents.WITHDRAWAL_EVENTS, DSL.name("KEY_withdrawal_events_PRIMARY"), arrayOf(WithdrawalEvents.WITHDRAWAL_EVENTS.ID), true)

/**
 * Composite key: only the pair of idempotency_key and withdrawal_token must be unique, so one
 * idempotency key can appear once per withdrawal token but under several different tokens.
 */
public val KEY_WITHDRAWAL_RESPONSES_IDEMPOTENCY_COMPOSITE_IDX: UniqueKey<WithdrawalResponsesRecord> = Internal.createUniqueKey(WithdrawalResponses.WITHDRAWAL_RESPONSES, DSL.name("KEY_withdrawal_responses_idempotency_composite_idx"), arrayOf(WithdrawalResponses.WITHDRAWAL_RESPONSES.IDEMPOTENCY_KEY, WithdrawalResponses.WITHDRAWAL_RESPONSES.WITHDRAWAL_TOKEN), true)

/**
 * The primary key sits on id alone and stands beside the composite key above, so the pair stays
 * unique without being the row's identifier.
 */
public val KEY_WITHDRAWAL_RESPONSES_PRIMARY: UniqueKey<WithdrawalResponsesRecord> = Internal.createUniqueKey(WithdrawalResponses.WITHDRAWAL_RESPONSES, DSL.name("KEY_withdrawal_responses_PRIMARY"), arrayOf(WithdrawalResponses.WITHDRAWAL_RESPONSES.ID), true)

public val KEY_WITHDRAWAL_SPEED_OPTIONS_PRIMARY: UniqueKey<WithdrawalSpeedOptionsRecord> = Internal.createUniqueKey(WithdrawalSpeedOptions.WITHDRAWAL_SPEED_OPTIONS, DSL.name("KEY_withdrawal_speed_options_PRIMARY"), arrayOf(WithdrawalSpeedOptions.WITHDRAWAL_SPEED_OPTIONS.ID), true)

/**
 * Allows one row per speed for each withdrawal token. For example, token T may have one row per
 * distinct speed, but a second row with T and an existing speed violates the key.
 */
public val KEY_WITHDRAWAL_SPEED_OPTIONS_UQ_WITHDRAWAL_TOKEN_SPEED: UniqueKey<WithdrawalSpeedOptionsRecord> = Internal.createUniqueKey(WithdrawalSpeedOptions.WITHDRAWAL_SPEED_OPTIONS, DSL.name("KEY_withdrawal_speed_options_uq_withdrawal_token_speed"), arrayOf(WithdrawalSpeedOptions.WITHDRAWAL_SPEED_OPTIONS.WITHDRAWAL_TOKEN, WithdrawalSpeedOptions.WITHDRAWAL_SPEED_OPTIONS.SPEED), true)

public val KEY_WITHDRAWALS_PRIMARY: UniqueKey<WithdrawalsRecord> = Internal.createUniqueKey(Withdrawals.WITHDRAWALS, DSL.name("KEY_withdrawals_PRIMARY"), arrayOf(Withdrawals.WITHDRAWALS.ID), true)

/**
 * Token alone is unique here, so a withdrawals row can be found by its token as well as by id.
 */
public val KEY_WITHDRAWALS_TOKEN_IDX: UniqueKey<WithdrawalsRecord> = Internal.createUniqueKey(Withdrawals.WITHDRAWALS, DSL.name("KEY_withdrawals_token_idx"), arrayOf(Withdrawals.WITHDRAWALS.TOKEN), true)
