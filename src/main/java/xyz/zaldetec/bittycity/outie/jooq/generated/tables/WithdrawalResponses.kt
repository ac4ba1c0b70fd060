/*
 * Defines the jOOQ table `app.withdrawal_responses`, exposing each column as a typed TableField
 * that queries use to read and write rows as WithdrawalResponsesRecord. Key and index metadata
 * come from shared generated constants in the keys and indexes packages. None of the `as`, rename
 * or where methods changes the receiver: each returns a new WithdrawalResponses built through the
 * private constructors, which feed the primary one. The companion instance is the plain, unaliased
 * reference most code starts from.
 */
package xyz.zaldetec.bittycity.outie.jooq.generated.tables

import java.time.LocalDateTime
import org.jooq.Condition
import org.jooq.Field
import org.jooq.ForeignKey
import org.jooq.Identity
import org.jooq.Index
import org.jooq.InverseForeignKey
import org.jooq.JSON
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
import xyz.zaldetec.bittycity.outie.jooq.generated.indexes.WITHDRAWAL_RESPONSES_WITHDRAWAL_TOKEN_IDX
import xyz.zaldetec.bittycity.outie.jooq.generated.keys.KEY_WITHDRAWAL_RESPONSES_IDEMPOTENCY_COMPOSITE_IDX
import xyz.zaldetec.bittycity.outie.jooq.generated.keys.KEY_WITHDRAWAL_RESPONSES_PRIMARY
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.records.WithdrawalResponsesRecord

/**
 * Primary constructor that every other constructor reaches. It forwards the alias, join paths,
 * parameters and filter condition to TableImpl, with schema App.APP, an empty table comment and
 * plain table options.
 */
@Suppress("ktlint:standard:class-naming")
open class WithdrawalResponses(
    alias: Name,
    path: Table<out Record>?,
    childPath: ForeignKey<out Record, WithdrawalResponsesRecord>?,
    parentPath: InverseForeignKey<out Record, WithdrawalResponsesRecord>?,
    aliased: Table<WithdrawalResponsesRecord>?,
    parameters: Array<Field<*>?>?,
    where: Condition?,
) : TableImpl<WithdrawalResponsesRecord>(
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
   * jOOQ uses this class to create a WithdrawalResponsesRecord for each fetched row.
   */
  override fun getRecordType(): Class<WithdrawalResponsesRecord> = WithdrawalResponsesRecord::class.java

  /**
   * Non-null in the database and flagged as identity, so the database generates it on insert.
   * getIdentity below is built on this flag. The Kotlin type is nullable because a record has no
   * id until it is inserted.
   */
  val ID: TableField<WithdrawalResponsesRecord, Long?> =
      createField(
          DSL.name("id"),
          SQLDataType.BIGINT.nullable(false).identity(true),
          this,
          "",
      )
  /**
   * Unsigned BIGINT mapped to ULong, defaulting to the inlined literal 0, so an insert that omits
   * it stores 0.
   */
  val VERSION: TableField<WithdrawalResponsesRecord, ULong?> =
      createField(
          DSL.name("version"),
          SQLDataType.BIGINTUNSIGNED.nullable(false).defaultValue(DSL.inline("0", SQLDataType.BIGINTUNSIGNED)),
          this,
          "",
      )
  /**
   * Precision 0 keeps whole seconds only. The default is the raw SQL CURRENT_TIMESTAMP, so the
   * database, not the application, fills it on insert.
   */
  val CREATED_AT: TableField<WithdrawalResponsesRecord, LocalDateTime?> =
      createField(
          DSL.name("created_at"),
          SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)),
          this,
          "",
      )
  /**
   * Same type and insert-time default as CREATED_AT. Nothing in this class changes it on update.
   */
  val UPDATED_AT: TableField<WithdrawalResponsesRecord, LocalDateTime?> =
      createField(
          DSL.name("updated_at"),
          SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)),
          this,
          "",
      )
  /**
   * Required and at most 32 characters. It is covered by the unique key that getUniqueKeys
   * reports.
   */
  val IDEMPOTENCY_KEY: TableField<WithdrawalResponsesRecord, String?> =
      createField(
          DSL.name("idempotency_key"),
          SQLDataType.VARCHAR(32).nullable(false),
          this,
          "",
      )
  /**
   * Required and at most 128 characters. It is the column of the index returned by getIndexes.
   */
  val WITHDRAWAL_TOKEN: TableField<WithdrawalResponsesRecord, String?> =
      createField(
          DSL.name("withdrawal_token"),
          SQLDataType.VARCHAR(128).nullable(false),
          this,
          "",
      )
  /**
   * Nullable JSON, unlike the columns above, so a row may carry no response snapshot.
   */
  val RESPONSE_SNAPSHOT: TableField<WithdrawalResponsesRecord, JSON?> =
      createField(
          DSL.name("response_snapshot"),
          SQLDataType.JSON,
          this,
          "",
      )
  /**
   * Also nullable JSON, so a row may carry no error snapshot.
   */
  val ERROR_SNAPSHOT: TableField<WithdrawalResponsesRecord, JSON?> =
      createField(
          DSL.name("error_snapshot"),
          SQLDataType.JSON,
          this,
          "",
      )

  /**
   * The three private constructors fill the slots they do not take with null. The one taking a
   * Condition serves the where methods.
   */
  private constructor(alias: Name, aliased: Table<WithdrawalResponsesRecord>?): this(alias, null, null, null, aliased, null, null)
  private constructor(alias: Name, aliased: Table<WithdrawalResponsesRecord>?, parameters: Array<Field<*>?>?): this(alias, null, null, null, aliased, parameters, null)
  private constructor(alias: Name, aliased: Table<WithdrawalResponsesRecord>?, where: Condition?): this(alias, null, null, null, aliased, null, where)

  /**
   * Create an aliased <code>app.withdrawal_responses</code> table reference
   */
  constructor(alias: kotlin.String): this(DSL.name(alias))

  /**
   * Create an aliased <code>app.withdrawal_responses</code> table reference
   */
  constructor(alias: Name): this(alias, null)

  /**
   * Create a <code>app.withdrawal_responses</code> table reference
   */
  constructor(): this(DSL.name("withdrawal_responses"), null)

  /**
   * An aliased reference reports no schema, so it is identified only by its alias; an unaliased
   * one belongs to App.APP.
   */
  override fun getSchema(): Schema? = if (aliased()) null else App.APP

  override fun getIndexes(): kotlin.collections.List<Index> = listOf(WITHDRAWAL_RESPONSES_WITHDRAWAL_TOKEN_IDX)

  @Suppress("UNCHECKED_CAST")
  override fun getIdentity(): Identity<WithdrawalResponsesRecord, Long?> = super.getIdentity() as Identity<WithdrawalResponsesRecord, Long?>

  override fun getPrimaryKey(): UniqueKey<WithdrawalResponsesRecord> = KEY_WITHDRAWAL_RESPONSES_PRIMARY

  override fun getUniqueKeys(): kotlin.collections.List<UniqueKey<WithdrawalResponsesRecord>> = listOf(KEY_WITHDRAWAL_RESPONSES_IDEMPOTENCY_COMPOSITE_IDX)

  /**
   * Passes this as the aliased table, so the new reference is an alias of this table rather than a
   * new table.
   */
  override fun `as`(alias: kotlin.String): WithdrawalResponses = WithdrawalResponses(DSL.name(alias), this)

  override fun `as`(alias: Name): WithdrawalResponses = WithdrawalResponses(alias, this)

  override fun `as`(alias: Table<*>): WithdrawalResponses = WithdrawalResponses(alias.qualifiedName, this)

  /**
   * Passes null for the aliased table, so the result is a table under the new name, not an alias.
   */
  override fun rename(name: kotlin.String): WithdrawalResponses = WithdrawalResponses(DSL.name(name), null)

  override fun rename(name: Name): WithdrawalResponses = WithdrawalResponses(name, null)

  override fun rename(name: Table<*>): WithdrawalResponses = WithdrawalResponses(name.qualifiedName, null)

  /**
   * Keeps the current name and, if this reference is aliased, keeps it as the aliased table,
   * attaching the given condition.
   */
  override fun where(condition: Condition?): WithdrawalResponses = WithdrawalResponses(qualifiedName, if (aliased()) this else null, condition)

  /**
   * Joins the conditions with AND, so where(listOf(a, b)) becomes where(a and b).
   */
  override fun where(conditions: kotlin.collections.Collection<Condition>): WithdrawalResponses = where(DSL.and(conditions))

  override fun where(vararg conditions: Condition): WithdrawalResponses = where(DSL.and(*conditions))

  override fun where(condition: Field<Boolean?>?): WithdrawalResponses = where(DSL.condition(condition))

  /**
   * Each of the plain-SQL overloads turns its text into a Condition and sends it to
   * where(Condition).
   */
  @PlainSQL override fun where(condition: SQL): WithdrawalResponses = where(DSL.condition(condition))

  @PlainSQL override fun where(condition: kotlin.String): WithdrawalResponses = where(DSL.condition(condition))

  @PlainSQL override fun where(condition: kotlin.String, vararg binds: Any?): WithdrawalResponses = where(DSL.condition(condition, *binds))

  @PlainSQL override fun where(condition: kotlin.String, vararg parts: QueryPart): WithdrawalResponses = where(DSL.condition(condition, *parts))

  /**
   * Filters rows on whether the subquery returns any rows.
   */
  override fun whereExists(select: Select<*>): WithdrawalResponses = where(DSL.exists(select))

  override fun whereNotExists(select: Select<*>): WithdrawalResponses = where(DSL.notExists(select))

  companion object {
    // Shared unaliased reference named `withdrawal_responses`, created by the no-argument
    // constructor.
    val WITHDRAWAL_RESPONSES: WithdrawalResponses = WithdrawalResponses()
  }
}
