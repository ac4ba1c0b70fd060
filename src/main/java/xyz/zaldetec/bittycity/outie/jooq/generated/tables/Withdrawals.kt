/*
 * Describes the `app.withdrawals` table to jOOQ as a typed `Table` of `WithdrawalsRecord`, so
 * queries can name its columns, keys and indexes in a type-safe way. Each column is a `TableField`
 * built by `createField` against the instance being constructed, so every alias or renamed copy
 * holds its own field objects. Callers start from the shared `WITHDRAWALS` instance or a public
 * constructor, and `as`, `rename` and `where` return new instances rather than changing the
 * current one. All routes end in the primary constructor, which hands the pieces to `TableImpl`
 * under schema `App.APP`.
 */
package xyz.zaldetec.bittycity.outie.jooq.generated.tables

import java.time.LocalDateTime

import org.jooq.Condition
import org.jooq.Field
import org.jooq.ForeignKey
import org.jooq.Identity
import org.jooq.Index
import org.jooq.InverseForeignKey
import org.jooq.Name
import org.jooq.PlainSQL
import org.jooq.QueryPart
import org.jooq.Record
import org.jooq.SQL
import org.jooq.Schema
import org.jooq.Select
import org.jooq.Table
import org.jooq.TableField
import org.jooq.TableOptions
import org.jooq.UniqueKey
import org.jooq.impl.DSL
import org.jooq.impl.SQLDataType
import org.jooq.impl.TableImpl
import org.jooq.types.ULong

import xyz.zaldetec.bittycity.outie.jooq.generated.App
import xyz.zaldetec.bittycity.outie.jooq.generated.indexes.WITHDRAWALS_IX_WITHDRAWALS_STATE_UPDATED_AT
import xyz.zaldetec.bittycity.outie.jooq.generated.indexes.WITHDRAWALS_LEDGER_ENTRY_TOKEN_IDX
import xyz.zaldetec.bittycity.outie.jooq.generated.indexes.WITHDRAWALS_MERCHANT_TOKEN_IDX_NONUNIQUE
import xyz.zaldetec.bittycity.outie.jooq.generated.indexes.WITHDRAWALS_STATE_IDX
import xyz.zaldetec.bittycity.outie.jooq.generated.keys.KEY_WITHDRAWALS_PRIMARY
import xyz.zaldetec.bittycity.outie.jooq.generated.keys.KEY_WITHDRAWALS_TOKEN_IDX
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.records.WithdrawalsRecord

/**
 * The suppression covers the cast in `getIdentity`. The primary constructor forwards its path,
 * alias, parameter and filter inputs unchanged to `TableImpl`, adding the schema, an empty table
 * comment and plain table options; the public and private constructors pass null for the three
 * path arguments.
 */
@Suppress("UNCHECKED_CAST")
open class Withdrawals(
  alias: Name,
  path: Table<out Record>?,
  childPath: ForeignKey<out Record, WithdrawalsRecord>?,
  parentPath: InverseForeignKey<out Record, WithdrawalsRecord>?,
  aliased: Table<WithdrawalsRecord>?,
  parameters: Array<Field<*>?>?,
  where: Condition?,
) : TableImpl<WithdrawalsRecord>(
  alias,
  App.APP,
  path,
  childPath,
  parentPath,
  aliased,
  parameters,
  DSL.comment(""),
  TableOptions.table(),
  where,
) {
  /**
   * The column is a NOT NULL unsigned identity, yet the Kotlin type stays nullable, so a record
   * can hold no id until the database assigns one on insert.
   */
  val ID: TableField<WithdrawalsRecord, ULong?> = createField(DSL.name("id"), SQLDataType.BIGINTUNSIGNED.nullable(false).identity(true), this, "")

  /**
   * The default is an inlined SQL literal 0 rather than a bind value, so an insert that omits the
   * version starts the row at 0.
   */
  val VERSION: TableField<WithdrawalsRecord, ULong?> = createField(DSL.name("version"), SQLDataType.BIGINTUNSIGNED.nullable(false).defaultValue(DSL.inline("0", SQLDataType.BIGINTUNSIGNED)), this, "")

  /**
   * Precision 0 stores whole seconds; the default is raw, unquoted `CURRENT_TIMESTAMP` SQL
   * evaluated by the database when an insert omits the column.
   */
  val CREATED_AT: TableField<WithdrawalsRecord, LocalDateTime?> = createField(DSL.name("created_at"), SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)), this, "")

  /**
   * Only an insert default is declared here, so this definition does not move the timestamp on
   * update; writers must set it themselves.
   */
  val UPDATED_AT: TableField<WithdrawalsRecord, LocalDateTime?> = createField(DSL.name("updated_at"), SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)), this, "")

  /**
   * NOT NULL and limited to 128 characters; `getUniqueKeys` lists the unique key
   * `KEY_WITHDRAWALS_TOKEN_IDX` for this table.
   */
  val TOKEN: TableField<WithdrawalsRecord, String?> = createField(DSL.name("token"), SQLDataType.VARCHAR(128).nullable(false), this, "")

  /**
   * Required on every row, and the merchant index in `getIndexes` is the non-unique one, so many
   * rows may share a merchant token.
   */
  val MERCHANT_TOKEN: TableField<WithdrawalsRecord, String?> = createField(DSL.name("merchant_token"), SQLDataType.VARCHAR(128).nullable(false), this, "")

  val SOURCE_BALANCE_TOKEN: TableField<WithdrawalsRecord, String?> = createField(DSL.name("source_balance_token"), SQLDataType.VARCHAR(128), this, "")

  /**
   * NOT NULL with a 64-character limit, so every row must be written with some state value.
   */
  val STATE: TableField<WithdrawalsRecord, String?> = createField(DSL.name("state"), SQLDataType.VARCHAR(64).nullable(false), this, "")

  /**
   * When an insert leaves the column out, the row gets the inlined literal `BITTY`.
   */
  val SOURCE: TableField<WithdrawalsRecord, String?> = createField(DSL.name("source"), SQLDataType.VARCHAR(64).nullable(false).defaultValue(DSL.inline("BITTY", SQLDataType.VARCHAR)), this, "")

  /**
   * Unsigned BIGINT surfaces as jOOQ's `ULong`, so negative amounts cannot be represented; the
   * column itself is nullable.
   */
  val SATOSHIS: TableField<WithdrawalsRecord, ULong?> = createField(DSL.name("satoshis"), SQLDataType.BIGINTUNSIGNED, this, "")

  val TARGET_WALLET: TableField<WithdrawalsRecord, String?> = createField(DSL.name("target_wallet"), SQLDataType.VARCHAR(128), this, "")

  val LEDGER_ENTRY_TOKEN: TableField<WithdrawalsRecord, String?> = createField(DSL.name("ledger_entry_token"), SQLDataType.VARCHAR(128), this, "")

  /**
   * Unlike the satoshi columns, this is a signed BIGINT read as `Long`.
   */
  val FIAT_VALUE_UNITS: TableField<WithdrawalsRecord, Long?> = createField(DSL.name("fiat_value_units"), SQLDataType.BIGINT, this, "")

  val FIAT_VALUE_CURRENCY: TableField<WithdrawalsRecord, String?> = createField(DSL.name("fiat_value_currency"), SQLDataType.VARCHAR(16), this, "")

  val FAILURE_REASON: TableField<WithdrawalsRecord, String?> = createField(DSL.name("failure_reason"), SQLDataType.VARCHAR(128), this, "")

  val PROVIDER: TableField<WithdrawalsRecord, String?> = createField(DSL.name("provider"), SQLDataType.VARCHAR(64), this, "")

  val BLOCKCHAIN_TRANSACTION_ID: TableField<WithdrawalsRecord, String?> = createField(DSL.name("blockchain_transaction_id"), SQLDataType.VARCHAR(128), this, "")

  val NOTE: TableField<WithdrawalsRecord, String?> = createField(DSL.name("note"), SQLDataType.VARCHAR(400), this, "")

  /**
   * TINYINT maps to `Byte`, not `Boolean`, so any flag meaning is left to the code that reads and
   * writes it; the same holds for the other TINYINT columns.
   */
  val USER_HAS_ACCEPTED_RISK: TableField<WithdrawalsRecord, Byte?> = createField(DSL.name("user_has_accepted_risk"), SQLDataType.TINYINT, this, "")

  val STEP_UP_AUTHENTICATED: TableField<WithdrawalsRecord, Byte?> = createField(DSL.name("step_up_authenticated"), SQLDataType.TINYINT, this, "")

  val SELECTED_SPEED_REF: TableField<WithdrawalsRecord, Long?> = createField(DSL.name("selected_speed_ref"), SQLDataType.BIGINT, this, "")

  val USER_HAS_CONFIRMED: TableField<WithdrawalsRecord, Byte?> = createField(DSL.name("user_has_confirmed"), SQLDataType.TINYINT, this, "")

  val EXCHANGE_RATE_UNITS: TableField<WithdrawalsRecord, Long?> = createField(DSL.name("exchange_rate_units"), SQLDataType.BIGINT, this, "")

  val EXCHANGE_RATE_CURRENCY: TableField<WithdrawalsRecord, String?> = createField(DSL.name("exchange_rate_currency"), SQLDataType.VARCHAR(16), this, "")

  val REASON_FOR_WITHDRAWAL: TableField<WithdrawalsRecord, String?> = createField(DSL.name("reason_for_withdrawal"), SQLDataType.VARCHAR(400), this, "")

  /**
   * NOT NULL TINYINT that falls back to the inlined literal 0 when an insert omits it.
   */
  val FEE_REFUNDED: TableField<WithdrawalsRecord, Byte?> = createField(DSL.name("fee_refunded"), SQLDataType.TINYINT.nullable(false).defaultValue(DSL.inline("0", SQLDataType.TINYINT)), this, "")

  val SELF_ATTESTATION_DESTINATION: TableField<WithdrawalsRecord, String?> = createField(DSL.name("self_attestation_destination"), SQLDataType.VARCHAR(255), this, "")

  /**
   * Plain nullable INTEGER read as `Int`.
   */
  val BLOCKCHAIN_TRANSACTION_OUTPUT_INDEX: TableField<WithdrawalsRecord, Int?> = createField(DSL.name("blockchain_transaction_output_index"), SQLDataType.INTEGER, this, "")

  val PREVIOUS_TARGET_WALLET: TableField<WithdrawalsRecord, String?> = createField(DSL.name("previous_target_wallet"), SQLDataType.VARCHAR(128), this, "")

  val PREVIOUS_SATOSHIS: TableField<WithdrawalsRecord, ULong?> = createField(DSL.name("previous_satoshis"), SQLDataType.BIGINTUNSIGNED, this, "")

  /**
   * Limited to 255 characters while `NOTE` allows 400, so a note longer than 255 characters will
   * not fit here unchanged.
   */
  val PREVIOUS_NOTE: TableField<WithdrawalsRecord, String?> = createField(DSL.name("previous_note"), SQLDataType.VARCHAR(255), this, "")

  /**
   * NOT NULL counter that starts at the inlined literal 0 when an insert omits it.
   */
  val BACK_COUNTER: TableField<WithdrawalsRecord, Int?> = createField(DSL.name("back_counter"), SQLDataType.INTEGER.nullable(false).defaultValue(DSL.inline("0", SQLDataType.INTEGER)), this, "")

  /**
   * Uses the same signed BIGINT type as `SELECTED_SPEED_REF`.
   */
  val PREVIOUS_SELECTED_SPEED: TableField<WithdrawalsRecord, Long?> = createField(DSL.name("previous_selected_speed"), SQLDataType.BIGINT, this, "")

  /**
   * Used by `as` and the public constructors: a non-null `aliased` marks the new instance as an
   * alias of that table, and null gives a plain table under the new name.
   */
  private constructor(alias: Name, aliased: Table<WithdrawalsRecord>?): this(alias, null, null, null, aliased, null, null)

  private constructor(alias: Name, aliased: Table<WithdrawalsRecord>?, parameters: Array<Field<*>?>?): this(alias, null, null, null, aliased, parameters, null)

  /**
   * Used by `where` to attach a filter condition, so the table renders as an inline derived table.
   */
  private constructor(alias: Name, aliased: Table<WithdrawalsRecord>?, where: Condition?): this(alias, null, null, null, aliased, null, where)

  /**
   * Create an aliased <code>app.withdrawals</code> table reference
   */
  constructor(alias: String): this(DSL.name(alias))

  /**
   * Create an aliased <code>app.withdrawals</code> table reference
   */
  constructor(alias: Name): this(alias, null)

  /**
   * Create a <code>app.withdrawals</code> table reference
   */
  constructor(): this(DSL.name("withdrawals"), null)

  /**
   * An aliased instance reports no schema so it is referenced by its alias alone; the plain table
   * reports `App.APP`.
   */
  override fun getSchema(): Schema? = if (aliased()) null else App.APP
  /**
   * Builds a fresh list of the four index definitions on each call.
   */
  override fun getIndexes(): List<Index> = listOf(
    WITHDRAWALS_IX_WITHDRAWALS_STATE_UPDATED_AT,
    WITHDRAWALS_LEDGER_ENTRY_TOKEN_IDX,
    WITHDRAWALS_MERCHANT_TOKEN_IDX_NONUNIQUE,
    WITHDRAWALS_STATE_IDX
  )

  /**
   * `TableImpl` resolves the identity from the field flagged `identity(true)`, which here is `ID`;
   * the cast only narrows the value type to `ULong?`.
   */
  override fun getIdentity(): Identity<WithdrawalsRecord, ULong?> = super.getIdentity() as Identity<WithdrawalsRecord, ULong?>
  /**
   * The primary key is kept apart from the unique keys listed in `getUniqueKeys`.
   */
  override fun getPrimaryKey(): UniqueKey<WithdrawalsRecord> = KEY_WITHDRAWALS_PRIMARY
  override fun getUniqueKeys(): List<UniqueKey<WithdrawalsRecord>> = listOf(KEY_WITHDRAWALS_TOKEN_IDX)
  /**
   * Passing `this` as `aliased` makes the result an alias of the current table, so `getSchema` on
   * it returns null.
   */
  override fun `as`(alias: String): Withdrawals = Withdrawals(DSL.name(alias), this)
  override fun `as`(alias: Name): Withdrawals = Withdrawals(alias, this)
  /**
   * Takes the qualified name of the given table and uses it as the alias name.
   */
  override fun `as`(alias: Table<*>): Withdrawals = Withdrawals(alias.qualifiedName, this)

  /**
   * Rename this table
   */
  override fun rename(name: String): Withdrawals = Withdrawals(DSL.name(name), null)

  /**
   * Rename this table
   */
  override fun rename(name: Name): Withdrawals = Withdrawals(name, null)

  /**
   * Rename this table
   */
  override fun rename(name: Table<*>): Withdrawals = Withdrawals(name.qualifiedName, null)

  /**
   * Create an inline derived table from this table
   */
  override fun where(condition: Condition?): Withdrawals = Withdrawals(qualifiedName, if (aliased()) this else null, condition)

  /**
   * Create an inline derived table from this table
   */
  override fun where(conditions: Collection<Condition>): Withdrawals = where(DSL.and(conditions))

  /**
   * Create an inline derived table from this table
   */
  override fun where(vararg conditions: Condition): Withdrawals = where(DSL.and(*conditions))

  /**
   * Create an inline derived table from this table
   */
  override fun where(condition: Field<Boolean?>?): Withdrawals = where(DSL.condition(condition))

  /**
   * Create an inline derived table from this table
   */
  @PlainSQL override fun where(condition: SQL): Withdrawals = where(DSL.condition(condition))

  /**
   * Create an inline derived table from this table
   */
  @PlainSQL override fun where(condition: String): Withdrawals = where(DSL.condition(condition))

  /**
   * Create an inline derived table from this table
   */
  @PlainSQL override fun where(condition: String, vararg binds: Any?): Withdrawals = where(DSL.condition(condition, *binds))

  /**
   * Create an inline derived table from this table
   */
  @PlainSQL override fun where(condition: String, vararg parts: QueryPart): Withdrawals = where(DSL.condition(condition, *parts))

  /**
   * Create an inline derived table from this table
   */
  override fun whereExists(select: Select<*>): Withdrawals = where(DSL.exists(select))

  /**
   * Create an inline derived table from this table
   */
  override fun whereNotExists(select: Select<*>): Withdrawals = where(DSL.notExists(select))
  /**
   * Tells jOOQ to build fetched rows as `WithdrawalsRecord` instances.
   */
  override fun getRecordType(): Class<WithdrawalsRecord> = WithdrawalsRecord::class.java

  /**
   * `WITHDRAWALS` uses the no-argument constructor, so it is named `withdrawals`, is not aliased
   * and reports schema `App.APP`; it is one shared instance.
   */
  companion object {

    /**
     * The reference instance of <code>app.withdrawals</code>
     */
    val WITHDRAWALS: Withdrawals = Withdrawals()
  }
}
