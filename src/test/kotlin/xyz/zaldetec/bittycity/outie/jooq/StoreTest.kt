/*
 * Gives every store test the same store, built on the environment's database context, a testnet
 * address parser, a clock frozen at now and the snapshot serializer. It empties all three tables
 * before each test. The insert helper fixes all but a few withdrawal fields, so tests can predict
 * stored values exactly.
 */
package xyz.zaldetec.bittycity.outie.jooq

import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

import org.bitcoinj.base.Address
import org.bitcoinj.base.BitcoinNetwork
import org.bitcoinj.base.ScriptType
import org.bitcoinj.crypto.ECKey
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.junit.jupiter.api.BeforeEach

import xyz.zaldetec.bittycity.common.models.Bitcoins
import xyz.zaldetec.bittycity.common.models.CustomerId
import xyz.zaldetec.bittycity.common.utils.WalletAddressParser
import xyz.zaldetec.bittycity.outie.jooq.example.contextFromEnvironment
import xyz.zaldetec.bittycity.outie.jooq.example.snapshotMoshi
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.references.WITHDRAWALS
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.references.WITHDRAWAL_EVENTS
import xyz.zaldetec.bittycity.outie.jooq.generated.tables.references.WITHDRAWAL_SPEED_OPTIONS
import xyz.zaldetec.bittycity.outie.models.BalanceId
import xyz.zaldetec.bittycity.outie.models.Withdrawal
import xyz.zaldetec.bittycity.outie.models.WithdrawalState
import xyz.zaldetec.bittycity.outie.models.WithdrawalToken

/**
 * Builds the store as a caller does, on the database from the environment and a clock stopped at
 * now, and empties its tables before each test.
 */
abstract class StoreTest {
  /**
   * The clock is fixed at this same instant, so defaulted and updated timestamps equal now.
   */
  protected val now: Instant = Instant.parse("2026-03-01T12:00:00Z")
  private val network = BitcoinNetwork.TESTNET
  private val walletAddressParser = WalletAddressParser(network)
  protected val store = JooqWithdrawalOperations(
    context,
    walletAddressParser,
    Clock.fixed(now, ZoneOffset.UTC),
    snapshotMoshi(walletAddressParser)
  )

  @BeforeEach
  fun emptyTables() {
    // Each test starts with no rows and sees only what it inserts itself.
    listOf(WITHDRAWAL_EVENTS, WITHDRAWAL_SPEED_OPTIONS, WITHDRAWALS).forEach { context.deleteFrom(it).execute() }
  }

  /**
   * A fresh random key on each call keeps addresses distinct unless a test reuses one.
   */
  protected fun newAddress(): Address = ECKey().toAddress(ScriptType.P2WPKH, network)

  /**
   * createdAt and updatedAt default to null, which leaves the store to fill them from the clock.
   */
  protected fun insert(
    token: String,
    customer: String = "customer-1",
    state: WithdrawalState = WithdrawalState.NEW,
    amount: Long = 100_000,
    wallet: Address = newAddress(),
    createdAt: Instant? = null,
    updatedAt: Instant? = null,
  ): Withdrawal = store.insertWithdrawal(
    WithdrawalToken(token),
    CustomerId(customer),
    state,
    BalanceId("balance-1"),
    "BITTY",
    wallet,
    Bitcoins(amount),
    "a note",
    createdAt,
    "ledger-1",
    7L,
    Money.ofMinor(CurrencyUnit.USD, 9_500_000),
    "a reason",
    "a destination",
    updatedAt
  ).getOrThrow()

  private companion object {
    // Kept in the companion so all test instances share one context instead of opening one per
    // test.
    val context = contextFromEnvironment()
  }
}
