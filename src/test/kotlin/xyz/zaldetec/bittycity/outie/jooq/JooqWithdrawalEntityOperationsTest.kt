/*
 * Tests the entity side of the jOOQ withdrawal store on a real database through the StoreTest
 * base: insertion defaults, lookups by token, speed-option upserts, wallet-address checks,
 * filtered search, stuck detection and versioned updates. Each test inserts rows through the
 * shared insert helper. Its fixed arguments and the frozen clock make the expected withdrawals
 * predictable, so tests compare whole Withdrawal values rather than single fields.
 */
package xyz.zaldetec.bittycity.outie.jooq

import java.time.Duration

import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

import xyz.zaldetec.bittycity.common.models.Bitcoins
import xyz.zaldetec.bittycity.common.models.CustomerId
import xyz.zaldetec.bittycity.common.models.ServiceFee
import xyz.zaldetec.bittycity.outie.models.BalanceId
import xyz.zaldetec.bittycity.outie.models.Withdrawal
import xyz.zaldetec.bittycity.outie.models.WithdrawalSpeed
import xyz.zaldetec.bittycity.outie.models.WithdrawalSpeedOption
import xyz.zaldetec.bittycity.outie.models.WithdrawalState
import xyz.zaldetec.bittycity.outie.models.WithdrawalToken

class JooqWithdrawalEntityOperationsTest : StoreTest() {
  private val usd = CurrencyUnit.USD

  @Test
  fun `insertWithdrawal stores each argument in its column and the clock's instant for missing times`() {
    val wallet = newAddress()
    val inserted = insert("w-1", wallet = wallet)

    // Every field is written out, so a column that insertWithdrawal drops or misplaces breaks the
    // equality. createdAt and updatedAt equal now because insert passes null for both. version,
    // backCounter and feeRefunded come out as 0, 0 and false, though insert supplies none of them.
    val expected = Withdrawal(
      id = WithdrawalToken("w-1"),
      version = 0,
      createdAt = now,
      updatedAt = now,
      customerId = CustomerId("customer-1"),
      sourceBalanceToken = BalanceId("balance-1"),
      state = WithdrawalState.NEW,
      source = "BITTY",
      amount = Bitcoins(100_000),
      targetWallet = wallet,
      ledgerEntryToken = "ledger-1",
      fiatEquivalent = null,
      failureReason = null,
      provider = null,
      blockchainTransactionId = null,
      note = "a note",
      userHasAcceptedRisk = null,
      stepUpAuthenticated = null,
      selectedSpeed = 7L,
      userHasConfirmed = null,
      exchangeRate = Money.ofMinor(usd, 9_500_000),
      reasonForWithdrawal = "a reason",
      feeRefunded = false,
      selfAttestationDestination = "a destination",
      blockchainTransactionOutputIndex = null,
      previousTargetWallet = null,
      previousAmount = null,
      previousNote = null,
      backCounter = 0,
      previousSelectedSpeed = null,
    )
    assertEquals(expected, inserted)
    // Reading the row back checks what was stored, not only what the insert returned.
    assertEquals(expected, store.getByToken(WithdrawalToken("w-1")).getOrThrow())
  }

  @Test
  fun `reads by token fail or give null for unknown tokens and an empty token list`() {
    val stored = insert("w-1")
    val unknown = WithdrawalToken("unknown")

    val notPresent = store.getByToken(unknown).exceptionOrNull()
    // getByToken fails with WithdrawalNotPresent carrying the missing token, while findByToken
    // succeeds with null.
    assertTrue(notPresent is WithdrawalNotPresent && notPresent.withdrawalToken == unknown)
    assertNull(store.findByToken(unknown).getOrThrow())
    // An empty token list is an error of its own, but a list containing an unknown token just
    // yields the withdrawals that exist.
    assertTrue(store.getByTokens(emptyList()).exceptionOrNull() is WithdrawalTokensEmpty)
    assertEquals(listOf(stored), store.getByTokens(listOf(stored.id, unknown)).getOrThrow())
  }

  @Test
  fun `upsertWithdrawalSpeedOption keeps one option per token and speed and overwrites it`() {
    val token = WithdrawalToken("w-1")
    val first = store.upsertWithdrawalSpeedOption(
      token, 2, WithdrawalSpeed.PRIORITY, Bitcoins(4_000), Money.ofMinor(usd, 380), ServiceFee(Bitcoins(500), 10), 600, true
    ).getOrThrow()
    val standard = store.upsertWithdrawalSpeedOption(
      token, 144, WithdrawalSpeed.STANDARD, Bitcoins(1_000), Money.ofMinor(usd, 95), ServiceFee(null, null), 86_400, null
    ).getOrThrow()
    // This has the same token and speed as first, so it overwrites that row. The result keeps
    // first.id, and every other value, down to the currency and the flag, is the new one.
    val priority = store.upsertWithdrawalSpeedOption(
      token, 1, WithdrawalSpeed.PRIORITY, Bitcoins(5_000), Money.ofMinor(CurrencyUnit.EUR, 450), ServiceFee(Bitcoins(700), 12), 300, false
    ).getOrThrow()

    assertEquals(
      WithdrawalSpeedOption(
        first.id, token, 1, WithdrawalSpeed.PRIORITY, Bitcoins(5_000), Money.ofMinor(CurrencyUnit.EUR, 450), ServiceFee(Bitcoins(700), 12), 300, false
      ),
      priority
    )
    // Only two rows remain, not three, and the overwritten row still comes before STANDARD.
    assertEquals(listOf(priority, standard), store.findSpeedOptionsByWithdrawalToken(token).getOrThrow())
    assertEquals(standard, store.findSpeedOptionByWithdrawalTokenAndSpeed(token, WithdrawalSpeed.STANDARD).getOrThrow())
    // A speed with no row gives null, not a failure.
    assertNull(store.findSpeedOptionByWithdrawalTokenAndSpeed(token, WithdrawalSpeed.RUSH).getOrThrow())
  }

  @Test
  fun `hasSeenWalletAddress tells whether a withdrawal targets the address`() {
    val wallet = newAddress()
    insert("w-1", wallet = wallet)

    assertTrue(store.hasSeenWalletAddress(wallet).getOrThrow())
    assertFalse(store.hasSeenWalletAddress(newAddress()).getOrThrow())
  }

  @Test
  fun `searchWithdrawals narrows by each argument given`() {
    val wallet = newAddress()
    val old = insert("old", customer = "a", amount = 1_000, createdAt = now.minus(Duration.ofDays(10)))
    val mid = insert("mid", customer = "b", amount = 5_000, wallet = wallet, createdAt = now.minus(Duration.ofDays(5)))
    val new = insert("new", customer = "a", state = WithdrawalState.FAILED, amount = 9_000)
    fun search(
      customer: String? = null,
      from: Duration? = null,
      to: Duration? = null,
      min: Long? = null,
      max: Long? = null,
      states: Set<WithdrawalState> = emptySet(),
      destination: String? = null,
    ) = store.searchWithdrawals(
      customer?.let(::CustomerId), from?.let(now::minus), to?.let(now::minus), min?.let(::Bitcoins), max?.let(::Bitcoins), states, destination
    ).getOrThrow()

    // The three rows are old (customer a, 1 000, ten days back), mid (b, 5 000, five days back,
    // known wallet) and new (a, FAILED, 9 000, now). With no arguments all three come back, oldest
    // first.
    assertEquals(listOf(old, mid, new), search())
    assertEquals(listOf(old, new), search(customer = "a"))
    // The bounds are inclusive. From five days back keeps mid, which was created exactly then, and
    // min 5 000 and max 5 000 both keep mid's 5 000.
    assertEquals(listOf(mid, new), search(from = Duration.ofDays(5)))
    assertEquals(listOf(old, mid), search(to = Duration.ofDays(5)))
    assertEquals(listOf(mid, new), search(min = 5_000))
    assertEquals(listOf(old, mid), search(max = 5_000))
    assertEquals(listOf(new), search(states = setOf(WithdrawalState.FAILED)))
    // destination is matched against the wallet address in string form.
    assertEquals(listOf(mid), search(destination = wallet.toString()))
    // Arguments combine: customer a owns old and new, and only new is at least 2 000.
    assertEquals(listOf(new), search(customer = "a", min = 2_000))
  }

  @Test
  fun `findStuckWithdrawals finds non-terminal withdrawals of the retryable kind not updated for that long`() {
    // At 31 and 29 minutes the two CHECKING_RISK rows fall on either side of the 30-minute limit,
    // so only the older one counts as stuck.
    val longAgo = now.minus(Duration.ofMinutes(31))
    val stuckRetryable = insert("checking-old", state = WithdrawalState.CHECKING_RISK, updatedAt = longAgo)
    insert("checking-recent", state = WithdrawalState.CHECKING_RISK, updatedAt = now.minus(Duration.ofMinutes(29)))
    val stuckWaiting = insert("collecting-old", state = WithdrawalState.COLLECTING_INFO, updatedAt = longAgo)
    insert("failed-old", state = WithdrawalState.FAILED, updatedAt = longAgo)

    // true selects the retryable kind (CHECKING_RISK here) and false the other kind
    // (COLLECTING_INFO). The old FAILED row is terminal and appears in neither list.
    assertEquals(listOf(stuckRetryable), store.findStuckWithdrawals(30, true).getOrThrow())
    assertEquals(listOf(stuckWaiting), store.findStuckWithdrawals(30, false).getOrThrow())
  }

  @Test
  fun `update writes the withdrawal under its version and refuses a stale one`() {
    // updatedAt starts an hour back so the update visibly replaces it with now.
    val stored = insert("w-1", updatedAt = now.minus(Duration.ofHours(1)))
    val changed = stored.copy(
      state = WithdrawalState.SUBMITTING_ON_CHAIN,
      fiatEquivalent = Money.ofMinor(usd, 12_345),
      provider = "provider-1",
      userHasAcceptedRisk = true,
      stepUpAuthenticated = false,
      feeRefunded = true,
      previousTargetWallet = stored.targetWallet,
      previousAmount = stored.amount,
      targetWallet = newAddress(),
      amount = Bitcoins(200_000),
      backCounter = 1,
    )

    val updated = store.update(changed).getOrThrow()

    // The write raises version from 0 to 1, stamps updatedAt with now and stores every changed
    // field.
    assertEquals(changed.copy(version = 1, updatedAt = now), updated)
    assertEquals(updated, store.getByToken(stored.id).getOrThrow())
    // changed still carries version 0, so writing it again is refused with
    // WithdrawalVersionMismatch holding that withdrawal, and the stored row stays as the first
    // update left it.
    val stale = store.update(changed).exceptionOrNull()
    assertTrue(stale is WithdrawalVersionMismatch && stale.withdrawal == changed)
    assertEquals(updated, store.getByToken(stored.id).getOrThrow())
  }
}
