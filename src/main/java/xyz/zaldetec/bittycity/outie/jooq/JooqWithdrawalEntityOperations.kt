/*
 * Maps withdrawals and speed options between the domain models and two SQL tables through jOOQ.
 * Every public method wraps its work in runCatching, so database and mapping errors come back as
 * failed Results. The write methods insertWithdrawal, upsertWithdrawalSpeedOption and update each
 * read their row back through the finders, so the caller gets what the database holds, including
 * ids, versions and column values the write left to the database. Every row read passes through
 * toWithdrawal or toSpeedOption, which rely on the file's small converters for time, flags and
 * money. The clock supplies every timestamp the store sets itself.
 */
package xyz.zaldetec.bittycity.outie.jooq

import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

import org.bitcoinj.base.Address
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.jooq.DSLContext
import org.jooq.Field
import org.jooq.types.ULong

import xyz.zaldetec.bittycity.common.models.Bitcoins
import xyz.zaldetec.bittycity.common.models.CustomerId
import xyz.zaldetec.bittycity.common.models.ServiceFee
import xyz.zaldetec.bittycity.common.utils.WalletAddressParser
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.records.WithdrawalSpeedOptionsRecord
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.records.WithdrawalsRecord
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.references.WITHDRAWALS
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.references.WITHDRAWAL_SPEED_OPTIONS
import xyz.zaldetec.bittycity.outie.models.BalanceId
import xyz.zaldetec.bittycity.outie.models.Withdrawal
import xyz.zaldetec.bittycity.outie.models.WithdrawalSpeed
import xyz.zaldetec.bittycity.outie.models.WithdrawalSpeedOption
import xyz.zaldetec.bittycity.outie.models.WithdrawalState
import xyz.zaldetec.bittycity.outie.models.WithdrawalToken
import xyz.zaldetec.bittycity.outie.store.WithdrawalEntityOperations

/**
 * Withdrawals and their speed options in app.withdrawals and app.withdrawal_speed_options. Times
 * are kept as UTC, money as minor units beside its currency, flags as TINYINT 0 or 1.
 */
class JooqWithdrawalEntityOperations(
  private val context: DSLContext,
  private val walletAddressParser: WalletAddressParser,
  private val clock: Clock,
) : WithdrawalEntityOperations {

  /**
   * A null createdAt or updatedAt takes the clock's instant. The row is read back, so the result
   * carries the stored defaults and version 0.
   */
  override fun insertWithdrawal(
    withdrawalToken: WithdrawalToken,
    customerId: CustomerId,
    state: WithdrawalState,
    sourceBalanceToken: BalanceId,
    source: String,
    targetWalletAddress: Address?,
    amount: Bitcoins?,
    note: String?,
    createdAt: Instant?,
    ledgerEntryToken: String?,
    selectedSpeed: Long?,
    exchangeRate: Money?,
    reasonForWithdrawal: String?,
    selfAttestationDestination: String?,
    updatedAt: Instant?,
  ): Result<Withdrawal> = runCatching {
    // Read once so that a defaulted created_at and a defaulted updated_at get the same instant.
    val now = clock.instant()
    // Columns not named here, such as the fiat value, provider and the flags, are left to the
    // database.
    context.insertInto(WITHDRAWALS)
      .set(WITHDRAWALS.TOKEN, withdrawalToken.token)
      .set(WITHDRAWALS.MERCHANT_TOKEN, customerId.id)
      .set(WITHDRAWALS.STATE, state.name)
      .set(WITHDRAWALS.SOURCE_BALANCE_TOKEN, sourceBalanceToken.id)
      .set(WITHDRAWALS.SOURCE, source)
      .set(WITHDRAWALS.TARGET_WALLET, targetWalletAddress?.toString())
      .set(WITHDRAWALS.SATOSHIS, amount?.toULong())
      .set(WITHDRAWALS.NOTE, note)
      .set(WITHDRAWALS.CREATED_AT, (createdAt ?: now).toDateTime())
      .set(WITHDRAWALS.LEDGER_ENTRY_TOKEN, ledgerEntryToken)
      .set(WITHDRAWALS.SELECTED_SPEED_REF, selectedSpeed)
      .set(WITHDRAWALS.EXCHANGE_RATE_UNITS, exchangeRate?.amountMinorLong)
      .set(WITHDRAWALS.EXCHANGE_RATE_CURRENCY, exchangeRate?.currencyUnit?.code)
      .set(WITHDRAWALS.REASON_FOR_WITHDRAWAL, reasonForWithdrawal)
      .set(WITHDRAWALS.SELF_ATTESTATION_DESTINATION, selfAttestationDestination)
      .set(WITHDRAWALS.UPDATED_AT, (updatedAt ?: now).toDateTime())
      .execute()
    // Reading back by token yields the model with the columns the insert did not set; a missing
    // row surfaces as a WithdrawalNotPresent failure.
    getByToken(withdrawalToken).getOrThrow()
  }

  /**
   * Inserts the option of (withdrawalToken, speed), or overwrites it where the unique key
   * uq_withdrawal_token_speed already holds one.
   */
  override fun upsertWithdrawalSpeedOption(
    withdrawalToken: WithdrawalToken,
    blockTarget: Int,
    speed: WithdrawalSpeed,
    totalFee: Bitcoins,
    totalFeeFiatEquivalent: Money,
    serviceFee: ServiceFee,
    estimatedSeconds: Long,
    selectable: Boolean?,
  ): Result<WithdrawalSpeedOption> = runCatching {
    // One map serves both the insert and the ON DUPLICATE KEY UPDATE clause, so a new row and an
    // overwritten one get the same columns. The withdrawal token and speed stay out of the map
    // because they are the key being matched. For example, a second PRIORITY option for the same
    // token replaces the fee, block target and wait time on the existing row, which keeps its id.
    val values = mapOf<Field<*>, Any?>(
      WITHDRAWAL_SPEED_OPTIONS.BLOCK_TARGET to blockTarget,
      WITHDRAWAL_SPEED_OPTIONS.TOTAL_FEE to totalFee.units,
      WITHDRAWAL_SPEED_OPTIONS.TOTAL_FEE_FIAT_UNITS to totalFeeFiatEquivalent.amountMinorLong,
      WITHDRAWAL_SPEED_OPTIONS.TOTAL_FEE_FIAT_CURRENCY to totalFeeFiatEquivalent.currencyUnit.code,
      WITHDRAWAL_SPEED_OPTIONS.SERVICE_FEE to serviceFee.fee?.units,
      WITHDRAWAL_SPEED_OPTIONS.SERVICE_FEE_MARGIN to serviceFee.margin,
      WITHDRAWAL_SPEED_OPTIONS.APPROXIMATE_WAIT_TIME_MINUTES to estimatedSeconds,
      WITHDRAWAL_SPEED_OPTIONS.SELECTABLE to selectable?.toTinyInt(),
    )
    context.insertInto(WITHDRAWAL_SPEED_OPTIONS)
      .set(WITHDRAWAL_SPEED_OPTIONS.WITHDRAWAL_TOKEN, withdrawalToken.token)
      .set(WITHDRAWAL_SPEED_OPTIONS.SPEED, speed.name)
      .set(values)
      .onDuplicateKeyUpdate()
      .set(values)
      .execute()
    // The row was just written under this token and speed, so the lookup is expected to find it;
    // if it does not, !! throws and runCatching turns that into a failure.
    findSpeedOptionByWithdrawalTokenAndSpeed(withdrawalToken, speed).getOrThrow()!!
  }

  /**
   * Turns findByToken's null into a WithdrawalNotPresent failure, so callers that need the row do
   * not check for null themselves.
   */
  override fun getByToken(token: WithdrawalToken): Result<Withdrawal> =
    findByToken(token).mapCatching { it ?: throw WithdrawalNotPresent(token) }

  /**
   * fetchOne gives null when no row has the token and throws when more than one does, so the token
   * is treated as unique.
   */
  override fun findByToken(token: WithdrawalToken): Result<Withdrawal?> = runCatching {
    context.selectFrom(WITHDRAWALS).where(WITHDRAWALS.TOKEN.eq(token.token)).fetchOne()?.toWithdrawal()
  }

  /**
   * Gives the withdrawals found, in row order; tokens with no withdrawal are left out.
   */
  override fun getByTokens(tokens: List<WithdrawalToken>): Result<List<Withdrawal>> = runCatching {
    // An empty list is refused up front with WithdrawalTokensEmpty instead of building an IN with
    // no values.
    if (tokens.isEmpty()) throw WithdrawalTokensEmpty()
    // Duplicate tokens in the list still give each withdrawal once. The order follows the row id,
    // not the order of the tokens: tokens [b, a] give a before b if a was inserted first.
    context.selectFrom(WITHDRAWALS)
      .where(WITHDRAWALS.TOKEN.`in`(tokens.map { it.token }))
      .orderBy(WITHDRAWALS.ID)
      .fetch { it.toWithdrawal() }
  }

  override fun findSpeedOptionsByWithdrawalToken(token: WithdrawalToken): Result<List<WithdrawalSpeedOption>> =
    runCatching {
      // Ordering by row id returns options in insertion order; an upsert that overwrites a row
      // keeps that row's place.
      context.selectFrom(WITHDRAWAL_SPEED_OPTIONS)
        .where(WITHDRAWAL_SPEED_OPTIONS.WITHDRAWAL_TOKEN.eq(token.token))
        .orderBy(WITHDRAWAL_SPEED_OPTIONS.ID)
        .fetch { it.toSpeedOption() }
    }

  override fun findSpeedOptionByWithdrawalTokenAndSpeed(
    token: WithdrawalToken,
    speed: WithdrawalSpeed,
  ): Result<WithdrawalSpeedOption?> = runCatching {
    // Token and speed together match the unique key, so fetchOne finds at most one row.
    context.selectFrom(WITHDRAWAL_SPEED_OPTIONS)
      .where(WITHDRAWAL_SPEED_OPTIONS.WITHDRAWAL_TOKEN.eq(token.token))
      .and(WITHDRAWAL_SPEED_OPTIONS.SPEED.eq(speed.name))
      .fetchOne()
      ?.toSpeedOption()
  }

  override fun hasSeenWalletAddress(wallet: Address): Result<Boolean> = runCatching {
    // Compares the address's text form with target_wallet only, in any state;
    // previous_target_wallet is not searched.
    context.fetchExists(WITHDRAWALS, WITHDRAWALS.TARGET_WALLET.eq(wallet.toString()))
  }

  /**
   * Each argument given narrows the search: from and to bound created_at, minAmount and maxAmount
   * the amount, both ends included. An empty set of states does not narrow.
   */
  override fun searchWithdrawals(
    customerId: CustomerId?,
    from: Instant?,
    to: Instant?,
    minAmount: Bitcoins?,
    maxAmount: Bitcoins?,
    states: Set<WithdrawalState>,
    destinationAddress: String?,
  ): Result<List<Withdrawal>> = runCatching {
    // A null argument gives a null condition, which listOfNotNull drops, and jOOQ joins the
    // remaining conditions with AND. With every argument null and no states, the list is empty and
    // every withdrawal is returned. For example, from 10:00 UTC with minAmount 1,000 keeps rows
    // created at or after 10:00 UTC with at least 1,000 satoshis. destinationAddress is compared
    // as raw text.
    val conditions = listOfNotNull(
      customerId?.let { WITHDRAWALS.MERCHANT_TOKEN.eq(it.id) },
      from?.let { WITHDRAWALS.CREATED_AT.ge(it.toDateTime()) },
      to?.let { WITHDRAWALS.CREATED_AT.le(it.toDateTime()) },
      minAmount?.let { WITHDRAWALS.SATOSHIS.ge(it.toULong()) },
      maxAmount?.let { WITHDRAWALS.SATOSHIS.le(it.toULong()) },
      states.takeIf { it.isNotEmpty() }?.let { WITHDRAWALS.STATE.`in`(it.map(WithdrawalState::name)) },
      destinationAddress?.let { WITHDRAWALS.TARGET_WALLET.eq(it) },
    )
    context.selectFrom(WITHDRAWALS).where(conditions).orderBy(WITHDRAWALS.ID).fetch { it.toWithdrawal() }
  }

  override fun findStuckWithdrawals(olderThan: Long, retryable: Boolean): Result<List<Withdrawal>> =
    runCatching {
      // States are picked by the enum's flags, so a new state joins this search through its flags
      // alone. retryable true gives CHECKING_RISK and SUBMITTING_ON_CHAIN; false gives NEW and
      // COLLECTING_INFO.
      val states = WithdrawalState.entries.filter { !it.terminal && it.retryable == retryable }
      // olderThan counts minutes. At a clock time of 12:00 UTC with olderThan 30, the cutoff is
      // 11:30, and lt keeps only rows updated strictly before it, so a row updated at exactly
      // 11:30 is left out.
      val updatedBefore = clock.instant().minus(Duration.ofMinutes(olderThan))
      context.selectFrom(WITHDRAWALS)
        .where(WITHDRAWALS.STATE.`in`(states.map(WithdrawalState::name)))
        .and(WITHDRAWALS.UPDATED_AT.lt(updatedBefore.toDateTime()))
        .orderBy(WITHDRAWALS.ID)
        .fetch { it.toWithdrawal() }
    }

  /**
   * Writes every column but the token, under the withdrawal's version; the stored row gets the
   * next version and the clock's instant as updated_at.
   */
  override fun update(withdrawal: Withdrawal): Result<Withdrawal> = runCatching {
    // The version in the WHERE clause is an optimistic lock: the write lands only if no one
    // changed the row since this withdrawal was read. A withdrawal read at version 3 matches, and
    // the row moves to version 4; a second writer still holding version 3 then matches no row.
    val updated = context.update(WITHDRAWALS)
      .set(withdrawal.columns())
      .set(WITHDRAWALS.VERSION, WITHDRAWALS.VERSION.plus(1))
      .set(WITHDRAWALS.UPDATED_AT, clock.instant().toDateTime())
      .where(WITHDRAWALS.TOKEN.eq(withdrawal.id.token))
      .and(WITHDRAWALS.VERSION.eq(ULong.valueOf(withdrawal.version)))
      .execute()
    // Zero rows means either that no row has the token or that the version has moved on; both
    // cases are reported as WithdrawalVersionMismatch.
    if (updated == 0) throw WithdrawalVersionMismatch(withdrawal)
    // Reads back so the caller gets the new version and updated_at; passing the old object to
    // update again would fail on its version.
    getByToken(withdrawal.id).getOrThrow()
  }

  /**
   * Holds every column that update writes, mapped as insertWithdrawal maps them. The id, token,
   * version and updated_at are absent because update matches or sets them itself. A new column
   * must be added here and in toWithdrawal, or update leaves it unchanged and reads do not see it.
   */
  private fun Withdrawal.columns() = mapOf<Field<*>, Any?>(
    WITHDRAWALS.CREATED_AT to createdAt.toDateTime(),
    WITHDRAWALS.MERCHANT_TOKEN to customerId.id,
    WITHDRAWALS.SOURCE_BALANCE_TOKEN to sourceBalanceToken?.id,
    WITHDRAWALS.STATE to state.name,
    WITHDRAWALS.SOURCE to source,
    WITHDRAWALS.SATOSHIS to amount?.toULong(),
    WITHDRAWALS.TARGET_WALLET to targetWallet?.toString(),
    WITHDRAWALS.LEDGER_ENTRY_TOKEN to ledgerEntryToken,
    WITHDRAWALS.FIAT_VALUE_UNITS to fiatEquivalent?.amountMinorLong,
    WITHDRAWALS.FIAT_VALUE_CURRENCY to fiatEquivalent?.currencyUnit?.code,
    WITHDRAWALS.FAILURE_REASON to failureReason,
    WITHDRAWALS.PROVIDER to provider,
    WITHDRAWALS.BLOCKCHAIN_TRANSACTION_ID to blockchainTransactionId,
    WITHDRAWALS.NOTE to note,
    WITHDRAWALS.USER_HAS_ACCEPTED_RISK to userHasAcceptedRisk?.toTinyInt(),
    WITHDRAWALS.STEP_UP_AUTHENTICATED to stepUpAuthenticated?.toTinyInt(),
    WITHDRAWALS.SELECTED_SPEED_REF to selectedSpeed,
    WITHDRAWALS.USER_HAS_CONFIRMED to userHasConfirmed?.toTinyInt(),
    WITHDRAWALS.EXCHANGE_RATE_UNITS to exchangeRate?.amountMinorLong,
    WITHDRAWALS.EXCHANGE_RATE_CURRENCY to exchangeRate?.currencyUnit?.code,
    WITHDRAWALS.REASON_FOR_WITHDRAWAL to reasonForWithdrawal,
    WITHDRAWALS.FEE_REFUNDED to feeRefunded.toTinyInt(),
    WITHDRAWALS.SELF_ATTESTATION_DESTINATION to selfAttestationDestination,
    WITHDRAWALS.BLOCKCHAIN_TRANSACTION_OUTPUT_INDEX to blockchainTransactionOutputIndex,
    WITHDRAWALS.PREVIOUS_TARGET_WALLET to previousTargetWallet?.toString(),
    WITHDRAWALS.PREVIOUS_SATOSHIS to previousAmount?.toULong(),
    WITHDRAWALS.PREVIOUS_NOTE to previousNote,
    WITHDRAWALS.BACK_COUNTER to backCounter,
    WITHDRAWALS.PREVIOUS_SELECTED_SPEED to previousSelectedSpeed,
  )

  /**
   * Columns read with !! must be non-null in every row, or the read fails with
   * NullPointerException inside the Result. A stored state name with no matching constant makes
   * valueOf throw IllegalArgumentException. Addresses are reparsed with this store's parser, so a
   * row holding another network's address cannot be read.
   */
  private fun WithdrawalsRecord.toWithdrawal() = Withdrawal(
    id = WithdrawalToken(this[WITHDRAWALS.TOKEN]!!),
    version = this[WITHDRAWALS.VERSION]!!.toLong(),
    createdAt = this[WITHDRAWALS.CREATED_AT]!!.toUtcInstant(),
    updatedAt = this[WITHDRAWALS.UPDATED_AT]!!.toUtcInstant(),
    customerId = CustomerId(this[WITHDRAWALS.MERCHANT_TOKEN]!!),
    sourceBalanceToken = this[WITHDRAWALS.SOURCE_BALANCE_TOKEN]?.let(::BalanceId),
    state = WithdrawalState.valueOf(this[WITHDRAWALS.STATE]!!),
    source = this[WITHDRAWALS.SOURCE]!!,
    amount = this[WITHDRAWALS.SATOSHIS]?.let { Bitcoins(it.toLong()) },
    targetWallet = this[WITHDRAWALS.TARGET_WALLET]?.let(walletAddressParser::parse),
    ledgerEntryToken = this[WITHDRAWALS.LEDGER_ENTRY_TOKEN],
    fiatEquivalent = money(this[WITHDRAWALS.FIAT_VALUE_UNITS], this[WITHDRAWALS.FIAT_VALUE_CURRENCY]),
    failureReason = this[WITHDRAWALS.FAILURE_REASON],
    provider = this[WITHDRAWALS.PROVIDER],
    blockchainTransactionId = this[WITHDRAWALS.BLOCKCHAIN_TRANSACTION_ID],
    note = this[WITHDRAWALS.NOTE],
    userHasAcceptedRisk = this[WITHDRAWALS.USER_HAS_ACCEPTED_RISK]?.toFlag(),
    stepUpAuthenticated = this[WITHDRAWALS.STEP_UP_AUTHENTICATED]?.toFlag(),
    selectedSpeed = this[WITHDRAWALS.SELECTED_SPEED_REF],
    userHasConfirmed = this[WITHDRAWALS.USER_HAS_CONFIRMED]?.toFlag(),
    exchangeRate = money(this[WITHDRAWALS.EXCHANGE_RATE_UNITS], this[WITHDRAWALS.EXCHANGE_RATE_CURRENCY]),
    reasonForWithdrawal = this[WITHDRAWALS.REASON_FOR_WITHDRAWAL],
    feeRefunded = this[WITHDRAWALS.FEE_REFUNDED]!!.toFlag(),
    selfAttestationDestination = this[WITHDRAWALS.SELF_ATTESTATION_DESTINATION],
    blockchainTransactionOutputIndex = this[WITHDRAWALS.BLOCKCHAIN_TRANSACTION_OUTPUT_INDEX],
    previousTargetWallet = this[WITHDRAWALS.PREVIOUS_TARGET_WALLET]?.let(walletAddressParser::parse),
    previousAmount = this[WITHDRAWALS.PREVIOUS_SATOSHIS]?.let { Bitcoins(it.toLong()) },
    previousNote = this[WITHDRAWALS.PREVIOUS_NOTE],
    backCounter = this[WITHDRAWALS.BACK_COUNTER]!!,
    previousSelectedSpeed = this[WITHDRAWALS.PREVIOUS_SELECTED_SPEED],
  )

  /**
   * totalFeeFiatEquivalent needs both its units and its currency column; if either is null, money
   * gives null and !! fails the read.
   */
  private fun WithdrawalSpeedOptionsRecord.toSpeedOption() = WithdrawalSpeedOption(
    id = this[WITHDRAWAL_SPEED_OPTIONS.ID]!!,
    withdrawalToken = WithdrawalToken(this[WITHDRAWAL_SPEED_OPTIONS.WITHDRAWAL_TOKEN]!!),
    blockTarget = this[WITHDRAWAL_SPEED_OPTIONS.BLOCK_TARGET]!!,
    speed = WithdrawalSpeed.valueOf(this[WITHDRAWAL_SPEED_OPTIONS.SPEED]!!),
    totalFee = Bitcoins(this[WITHDRAWAL_SPEED_OPTIONS.TOTAL_FEE]!!),
    totalFeeFiatEquivalent = money(
      this[WITHDRAWAL_SPEED_OPTIONS.TOTAL_FEE_FIAT_UNITS],
      this[WITHDRAWAL_SPEED_OPTIONS.TOTAL_FEE_FIAT_CURRENCY]
    )!!,
    serviceFee = ServiceFee(
      this[WITHDRAWAL_SPEED_OPTIONS.SERVICE_FEE]?.let(::Bitcoins),
      this[WITHDRAWAL_SPEED_OPTIONS.SERVICE_FEE_MARGIN]
    ),
    estimatedSeconds = this[WITHDRAWAL_SPEED_OPTIONS.APPROXIMATE_WAIT_TIME_MINUTES]!!.toLong(),
    selectable = this[WITHDRAWAL_SPEED_OPTIONS.SELECTABLE]?.toFlag(),
  )

  /**
   * Wraps the satoshi count in jOOQ's ULong, the type the satoshi columns use.
   */
  private fun Bitcoins.toULong() = ULong.valueOf(units)

  /**
   * Money is kept as two columns, and both must be present to build a value. For example, 1234 and
   * USD give USD 12.34, while a missing currency gives null even when the units are set.
   */
  private fun money(units: Long?, currency: String?): Money? =
    if (units == null || currency == null) null else Money.ofMinor(CurrencyUnit.of(currency), units)
}

/**
 * Writes an instant as its UTC wall-clock time, so an instant at 12:00Z becomes the local time
 * 12:00.
 */
internal fun Instant.toDateTime(): LocalDateTime = LocalDateTime.ofInstant(this, ZoneOffset.UTC)

/**
 * The inverse of toDateTime, so a value written and read back gives the same instant.
 */
internal fun LocalDateTime.toUtcInstant(): Instant = toInstant(ZoneOffset.UTC)

/**
 * Flags are written as 1 for true and 0 for false.
 */
internal fun Boolean.toTinyInt(): Byte = if (this) 1 else 0

/**
 * Any nonzero byte reads as true, so both 1 and 2 mean true; only 0 means false.
 */
internal fun Byte.toFlag(): Boolean = this != 0.toByte()
