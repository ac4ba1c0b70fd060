/*
 * Declares jOOQ metadata for the database indexes on the withdrawal tables, one top-level value
 * per index. Each value pairs the index's database name with its owning table singleton and its
 * ordered key columns, built through jOOQ's Internal.createIndex. Every index here passes false as
 * the last argument, which marks it as non-unique, so none of them describes a uniqueness
 * constraint. The values read column references from the table singletons when they are first
 * initialized.
 */
package xyz.zaldetec.bittycity.outie.jooq.generated.indexes

import org.jooq.Index
import org.jooq.impl.DSL
import org.jooq.impl.Internal

import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalEvents
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalResponses
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.WithdrawalSpeedOptions
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.Withdrawals

/**
 * Single-column, non-unique index on the event creation timestamp; the names passed to DSL.name
 * must match the indexes that already exist in the schema.
 */
public val WITHDRAWAL_EVENTS_IDX_CREATED_AT: Index =
    Internal.createIndex(
        DSL.name("idx_created_at"),
        WithdrawalEvents.WITHDRAWAL_EVENTS,
        arrayOf(
            WithdrawalEvents.WITHDRAWAL_EVENTS.CREATED_AT
        ),
        false,
    )

public val WITHDRAWAL_EVENTS_IDX_WITHDRAWAL_ID: Index =
    Internal.createIndex(
        DSL.name("idx_withdrawal_id"),
        WithdrawalEvents.WITHDRAWAL_EVENTS,
        arrayOf(
            WithdrawalEvents.WITHDRAWAL_EVENTS.WITHDRAWAL_ID
        ),
        false,
    )

/**
 * Composite key whose columns are listed in index order, STATE first and then UPDATED_AT.
 */
public val WITHDRAWALS_IX_WITHDRAWALS_STATE_UPDATED_AT: Index =
    Internal.createIndex(
        DSL.name("ix_withdrawals_state_updated_at"),
        Withdrawals.WITHDRAWALS,
        arrayOf(
            Withdrawals.WITHDRAWALS.STATE,
            Withdrawals.WITHDRAWALS.UPDATED_AT
        ),
        false,
    )

public val WITHDRAWALS_LEDGER_ENTRY_TOKEN_IDX: Index =
    Internal.createIndex(
        DSL.name("ledger_entry_token_idx"),
        Withdrawals.WITHDRAWALS,
        arrayOf(
            Withdrawals.WITHDRAWALS.LEDGER_ENTRY_TOKEN
        ),
        false,
    )

public val WITHDRAWALS_MERCHANT_TOKEN_IDX_NONUNIQUE: Index =
    Internal.createIndex(
        DSL.name("merchant_token_idx_nonunique"),
        Withdrawals.WITHDRAWALS,
        arrayOf(
            Withdrawals.WITHDRAWALS.MERCHANT_TOKEN
        ),
        false,
    )

public val WITHDRAWALS_STATE_IDX: Index =
    Internal.createIndex(
        DSL.name("state_idx"),
        Withdrawals.WITHDRAWALS,
        arrayOf(
            Withdrawals.WITHDRAWALS.STATE
        ),
        false,
    )

/**
 * The key column is WITHDRAWAL_TOKEN, although the index name does not mention the token.
 */
public val WITHDRAWAL_SPEED_OPTIONS_WITHDRAWAL_IDX: Index =
    Internal.createIndex(
        DSL.name("withdrawal_idx"),
        WithdrawalSpeedOptions.WITHDRAWAL_SPEED_OPTIONS,
        arrayOf(
            WithdrawalSpeedOptions.WITHDRAWAL_SPEED_OPTIONS.WITHDRAWAL_TOKEN
        ),
        false,
    )

public val WITHDRAWAL_RESPONSES_WITHDRAWAL_TOKEN_IDX: Index =
    Internal.createIndex(
        DSL.name("withdrawal_token_idx"),
        WithdrawalResponses.WITHDRAWAL_RESPONSES,
        arrayOf(
            WithdrawalResponses.WITHDRAWAL_RESPONSES.WITHDRAWAL_TOKEN
        ),
        false,
    )
