/*
 * Connects the store to a local database and takes one withdrawal through an insert, two speed
 * options, a versioned update and an outbox event, printing each result. Every call but the last
 * unwraps its Result with getOrThrow, so the first failure stops the run.
 */
package xyz.zaldetec.bittycity.outie.jooq.example

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.sql.DriverManager
import java.time.Clock
import java.util.UUID

import org.bitcoinj.base.BitcoinNetwork
import org.bitcoinj.base.ScriptType
import org.bitcoinj.crypto.ECKey
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.jooq.DSLContext
import org.jooq.SQLDialect
import org.jooq.impl.DSL

import xyz.zaldetec.bittycity.common.models.Bitcoins
import xyz.zaldetec.bittycity.common.models.CustomerId
import xyz.zaldetec.bittycity.common.models.ServiceFee
import xyz.zaldetec.bittycity.common.utils.WalletAddressParser
import xyz.zaldetec.bittycity.outie.jooq.AddressJsonAdapter
import xyz.zaldetec.bittycity.outie.jooq.InstantJsonAdapter
import xyz.zaldetec.bittycity.outie.jooq.JooqWithdrawalOperations
import xyz.zaldetec.bittycity.outie.jooq.MoneyJsonAdapter
import xyz.zaldetec.bittycity.outie.models.BalanceId
import xyz.zaldetec.bittycity.outie.models.WithdrawalSpeed
import xyz.zaldetec.bittycity.outie.models.WithdrawalState
import xyz.zaldetec.bittycity.outie.models.WithdrawalToken

/**
 * A DSLContext on database app, from OUTIE_DB_URL, OUTIE_DB_USER and OUTIE_DB_PASSWORD, with the
 * defaults that scripts/start-db.sh sets up.
 */
fun contextFromEnvironment(): DSLContext = DSL.using(
  DriverManager.getConnection(
    System.getenv("OUTIE_DB_URL") ?: "jdbc:mariadb://localhost:3306/app",
    System.getenv("OUTIE_DB_USER") ?: "outie",
    System.getenv("OUTIE_DB_PASSWORD") ?: "outie",
  ),
  SQLDialect.MARIADB
)

/**
 * The Moshi that writes and reads withdrawal snapshots.
 */
fun snapshotMoshi(walletAddressParser: WalletAddressParser): Moshi = Moshi.Builder()
  .add(AddressJsonAdapter(walletAddressParser))
  .add(MoneyJsonAdapter())
  .add(InstantJsonAdapter())
  .add(KotlinJsonAdapterFactory())
  .build()

/**
 * Does a caller's part: builds the store, then takes one made-up withdrawal through it.
 */
fun main() {
  // TESTNET has to match the addresses generated below, because the same network builds the parser
  // that reads them back.
  val network = BitcoinNetwork.TESTNET
  val walletAddressParser = WalletAddressParser(network)
  // The same parser serves the store's reads and the snapshot Moshi, so both accept only testnet
  // addresses.
  val store = JooqWithdrawalOperations(
    contextFromEnvironment(),
    walletAddressParser,
    Clock.systemUTC(),
    snapshotMoshi(walletAddressParser)
  )
  // A random suffix gives each run a new token, so reruns against the same database do not collide
  // with rows from earlier runs.
  val token = WithdrawalToken("example-${UUID.randomUUID()}")
  val usd = CurrencyUnit.USD

  // The arguments follow insertWithdrawal's order: a fresh P2WPKH address, 250,000 satoshis, and
  // an exchange rate of 9,500,000 US cents, which is 95,000.00 USD. The nulls leave created_at and
  // updated_at to the clock.
  val inserted = store.insertWithdrawal(
    token,
    CustomerId("customer-example"),
    WithdrawalState.NEW,
    BalanceId("balance-example"),
    "BITTY",
    ECKey().toAddress(ScriptType.P2WPKH, network),
    Bitcoins(250_000),
    "to my cold wallet",
    null,
    null,
    null,
    Money.ofMinor(usd, 9_500_000),
    null,
    null,
    null
  ).getOrThrow()
  println("inserted: $inserted")
  // PRIORITY with block target 2 and a fee of 4,000 satoshis worth 3.80 USD; running the same call
  // again would overwrite this row rather than add one.
  println("speed option: " + store.upsertWithdrawalSpeedOption(
    token, 2, WithdrawalSpeed.PRIORITY, Bitcoins(4_000), Money.ofMinor(usd, 380), ServiceFee(Bitcoins(500), 10), 1_200, true
  ).getOrThrow())
  println("speed option: " + store.upsertWithdrawalSpeedOption(
    token, 144, WithdrawalSpeed.STANDARD, Bitcoins(1_000), Money.ofMinor(usd, 95), ServiceFee(Bitcoins(500), 10), 86_400, true
  ).getOrThrow())

  val stored = store.getByToken(token).getOrThrow()
  println("read back: $stored")
  // stored is at version 0, so this update matches and returns version 1; updating stored a second
  // time would fail on its version.
  val updated = store.update(stored.copy(state = WithdrawalState.CHECKING_RISK)).getOrThrow()
  println("updated: version ${updated.version}, state ${updated.state}")
  // Written after the update so the event's snapshot holds the new version; the change recorded is
  // from NEW to CHECKING_RISK.
  val event = store.insertWithdrawalEvent(token, stored.state, updated.state, updated).getOrThrow()
  println("event: $event")
  println("unprocessed events: " + store.fetchUnprocessedEvents(10).getOrThrow().map { it.id })
  // Prints the Result itself, such as Success(kotlin.Unit), instead of unwrapping it.
  println("marked event ${event.id} processed: " + store.markEventAsProcessed(event.id))
}
