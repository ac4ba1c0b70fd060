/*
 * Describes the withdrawal_events table of schema App.APP to jOOQ. Each column is a typed
 * TableField: id is the identity column and primary key, version defaults to 0, both timestamps
 * default to CURRENT_TIMESTAMP, and from_state, is_processed and withdrawal_snapshot accept null.
 * Rows map to WithdrawalEventsRecord. The companion's WITHDRAWAL_EVENTS is the shared plain
 * reference. Every alias, rename and where call returns a new WithdrawalEvents built through the
 * primary constructor and leaves the receiver unchanged, so one instance can be reused across many
 * queries.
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
import xyz.zaldetec.bittycity.outie.jooq.generated.indexes.WITHDRAWAL_EVENTS_IDX_CREATED_AT
import xyz.zaldetec.bittycity.outie.jooq.generated.indexes.WITHDRAWAL_EVENTS_IDX_WITHDRAWAL_ID
import xyz.zaldetec.bittycity.outie.jooq.generated.keys.KEY_WITHDRAWAL_EVENTS_PRIMARY
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.records.WithdrawalEventsRecord

/**
 * The table <code>withdrawal_events</code>.
 */
public open class WithdrawalEvents(
    alias: Name,
    path: Table<out Record>?,
    childPath: ForeignKey<out Record, WithdrawalEventsRecord>?,
    parentPath: InverseForeignKey<out Record, WithdrawalEventsRecord>?,
    aliased: Table<WithdrawalEventsRecord>?,
    parameters: Array<Field<*>?>?,
    where: Condition?,
) : TableImpl<WithdrawalEventsRecord>(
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
     * Holds the single unaliased reference, built by the no-argument constructor under the name
     * withdrawal_events. Its column fields are what Keys.kt uses to define the primary key.
     */
    public companion object {

        /**
         * The reference instance of <code>withdrawal_events</code>
         */
        public val WITHDRAWAL_EVENTS: WithdrawalEvents = WithdrawalEvents()
    }

    /**
     * The class holding records for this type
     */
    override fun getRecordType(): Class<WithdrawalEventsRecord> = WithdrawalEventsRecord::class.java

    /**
     * The column <code>withdrawal_events.id</code>.
     */
    public val ID: TableField<WithdrawalEventsRecord, ULong?> = createField(DSL.name("id"), SQLDataType.BIGINTUNSIGNED.nullable(false).identity(true), this, "")

    /**
     * The column <code>withdrawal_events.version</code>.
     */
    public val VERSION: TableField<WithdrawalEventsRecord, ULong?> = createField(DSL.name("version"), SQLDataType.BIGINTUNSIGNED.nullable(false).defaultValue(DSL.inline("0", SQLDataType.BIGINTUNSIGNED)), this, "")

    /**
     * The column <code>withdrawal_events.created_at</code>.
     */
    public val CREATED_AT: TableField<WithdrawalEventsRecord, LocalDateTime?> = createField(DSL.name("created_at"), SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)), this, "")

    /**
     * The column <code>withdrawal_events.updated_at</code>.
     */
    public val UPDATED_AT: TableField<WithdrawalEventsRecord, LocalDateTime?> = createField(DSL.name("updated_at"), SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)), this, "")

    /**
     * The column <code>withdrawal_events.withdrawal_id</code>.
     */
    public val WITHDRAWAL_ID: TableField<WithdrawalEventsRecord, Long?> = createField(DSL.name("withdrawal_id"), SQLDataType.BIGINT.nullable(false), this, "")

    /**
     * The column <code>withdrawal_events.from_state</code>.
     */
    public val FROM_STATE: TableField<WithdrawalEventsRecord, String?> = createField(DSL.name("from_state"), SQLDataType.VARCHAR(64), this, "")

    /**
     * The column <code>withdrawal_events.to_state</code>.
     */
    public val TO_STATE: TableField<WithdrawalEventsRecord, String?> = createField(DSL.name("to_state"), SQLDataType.VARCHAR(64).nullable(false), this, "")

    /**
     * The column <code>withdrawal_events.is_processed</code>.
     */
    public val IS_PROCESSED: TableField<WithdrawalEventsRecord, Byte?> = createField(DSL.name("is_processed"), SQLDataType.TINYINT, this, "")

    /**
     * The column <code>withdrawal_events.withdrawal_snapshot</code>.
     */
    public val WITHDRAWAL_SNAPSHOT: TableField<WithdrawalEventsRecord, JSON?> = createField(DSL.name("withdrawal_snapshot"), SQLDataType.JSON, this, "")

    /**
     * Base for aliasing and renaming: path, childPath, parentPath, parameters and where are all
     * null, so the result carries only a name and an optional aliased table.
     */
    private constructor(alias: Name, aliased: Table<WithdrawalEventsRecord>?) : this(alias, null, null, null, aliased, null, null)
    /**
     * Same as the constructor above but it keeps table parameters. No filter is attached.
     */
    private constructor(alias: Name, aliased: Table<WithdrawalEventsRecord>?, parameters: Array<Field<*>?>?) : this(alias, null, null, null, aliased, parameters, null)
    /**
     * Used by every where overload to attach a filter condition while keeping the name and alias
     * state.
     */
    private constructor(alias: Name, aliased: Table<WithdrawalEventsRecord>?, where: Condition?) : this(alias, null, null, null, aliased, null, where)

    /**
     * Create an aliased <code>withdrawal_events</code> table reference
     */
    public constructor(alias: String) : this(DSL.name(alias))

    /**
     * Create an aliased <code>withdrawal_events</code> table reference
     */
    public constructor(alias: Name) : this(alias, null)

    /**
     * Create a <code>withdrawal_events</code> table reference
     */
    public constructor() : this(DSL.name("withdrawal_events"), null)

    /**
     * An aliased reference reports no schema, so its alias is rendered without the App.APP
     * qualifier. Only the plain table reports App.APP.
     */
    override public fun getSchema(): Schema? = if (aliased()) null else App.APP
    /**
     * The two indexes imported from the indexes package, on created_at and withdrawal_id. They are
     * returned as a fresh list on each call.
     */
    override public fun getIndexes(): List<Index> = listOf(
        WITHDRAWAL_EVENTS_IDX_CREATED_AT,
        WITHDRAWAL_EVENTS_IDX_WITHDRAWAL_ID
    )

    /**
     * Narrows the inherited identity to this table's record type and the ULong type of id, which
     * is the column declared with identity(true).
     */
    override fun getIdentity(): Identity<WithdrawalEventsRecord, ULong?> = super.getIdentity() as Identity<WithdrawalEventsRecord, ULong?>
    /**
     * Always the key from Keys.kt over id, whatever the alias or filter of this instance.
     */
    override public fun getPrimaryKey(): UniqueKey<WithdrawalEventsRecord> = KEY_WITHDRAWAL_EVENTS_PRIMARY
    /**
     * Passes this as the aliased table, so the new reference renders as the underlying table under
     * the alias name.
     */
    override public fun `as`(alias: String): WithdrawalEvents = WithdrawalEvents(DSL.name(alias), this)
    override public fun `as`(alias: Name): WithdrawalEvents = WithdrawalEvents(alias, this)
    /**
     * Takes the alias name from another table's qualified name. For example, aliasing as a table
     * named x gives a reference called x.
     */
    override public fun `as`(alias: Table<*>): WithdrawalEvents = WithdrawalEvents(alias.getQualifiedName(), this)
    /**
     * Unlike as, rename passes no aliased table, so the result is a plain table reference under
     * the new name rather than an alias of this one.
     */
    override public fun rename(name: String): WithdrawalEvents = WithdrawalEvents(DSL.name(name), null)
    override public fun rename(name: Name): WithdrawalEvents = WithdrawalEvents(name, null)
    override public fun rename(name: Table<*>): WithdrawalEvents = WithdrawalEvents(name.getQualifiedName(), null)
    /**
     * Keeps the current qualified name and passes this as the aliased table only when the receiver
     * is already an alias. A filtered alias therefore stays an alias, and a filtered plain table
     * stays plain.
     */
    override public fun where(condition: Condition?): WithdrawalEvents = WithdrawalEvents(qualifiedName, if (aliased()) this else null, condition)
    /**
     * Joins all conditions with AND into one condition. For example, [a, b, c] becomes a AND b AND
     * c.
     */
    override public fun where(conditions: Collection<Condition>): WithdrawalEvents = WithdrawalEvents(qualifiedName, if (aliased()) this else null, DSL.and(conditions))
    override public fun where(vararg conditions: Condition): WithdrawalEvents = WithdrawalEvents(qualifiedName, if (aliased()) this else null, DSL.and(*conditions))
    /**
     * Wraps a Boolean-typed field so that its value acts as the filter condition.
     */
    override public fun where(condition: Field<Boolean?>?): WithdrawalEvents = WithdrawalEvents(qualifiedName, if (aliased()) this else null, DSL.condition(condition))
    @PlainSQL override public fun where(condition: SQL): WithdrawalEvents = WithdrawalEvents(qualifiedName, if (aliased()) this else null, DSL.condition(condition))
    @PlainSQL override public fun where(condition: String): WithdrawalEvents = WithdrawalEvents(qualifiedName, if (aliased()) this else null, DSL.condition(condition))
    /**
     * Bind values fill the text's bind placeholders in order.
     */
    @PlainSQL override public fun where(condition: String, vararg binds: Any?): WithdrawalEvents = WithdrawalEvents(qualifiedName, if (aliased()) this else null, DSL.condition(condition, *binds))
    /**
     * Query parts are substituted into numbered templates such as {0} in the condition text.
     */
    @PlainSQL override public fun where(condition: String, vararg parts: QueryPart): WithdrawalEvents = WithdrawalEvents(qualifiedName, if (aliased()) this else null, DSL.condition(condition, *parts))
    /**
     * Delegates to the single-condition where with an EXISTS test on the subquery.
     */
    override public fun whereExists(select: Select<*>): WithdrawalEvents = where(DSL.exists(select))
    /**
     * Same as whereExists but keeps only rows for which the subquery returns nothing.
     */
    override public fun whereNotExists(select: Select<*>): WithdrawalEvents = where(DSL.notExists(select))
}
