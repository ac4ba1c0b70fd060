/*
 * Presents one object that implements the entity, event and combined withdrawal store interfaces
 * by forwarding each call to one of two jOOQ-backed delegates. Entity calls (inserts, lookups,
 * searches, speed options, stuck-withdrawal queries, updates) go to the entity delegate, and
 * transition-event calls go to the event delegate. Both delegates are built once at construction
 * over the same DSLContext. The class keeps no other state, so its results and exceptions are
 * exactly those of the delegates.
 */
package xyz.zaldetec.bittycity.outie.jooq

import com.squareup.moshi.Moshi

import java.time.Clock
import java.time.Instant

import org.bitcoinj.base.Address
import org.joda.money.Money
import org.jooq.DSLContext

import xyz.zaldetec.bittycity.common.models.Bitcoins
import xyz.zaldetec.bittycity.common.models.CustomerId
import xyz.zaldetec.bittycity.common.models.ServiceFee
import xyz.zaldetec.bittycity.common.utils.WalletAddressParser
import xyz.zaldetec.bittycity.outie.models.BalanceId
import xyz.zaldetec.bittycity.outie.models.Withdrawal
import xyz.zaldetec.bittycity.outie.models.WithdrawalSpeed
import xyz.zaldetec.bittycity.outie.models.WithdrawalState
import xyz.zaldetec.bittycity.outie.models.WithdrawalToken
import xyz.zaldetec.bittycity.outie.models.WithdrawalTransitionEvent
import xyz.zaldetec.bittycity.outie.store.WithdrawalEntityOperations
import xyz.zaldetec.bittycity.outie.store.WithdrawalEventOperations
import xyz.zaldetec.bittycity.outie.store.WithdrawalOperations

/**
 * The constructor arguments are only handed to the delegates below: walletAddressParser and clock
 * feed the entity side, and moshi feeds the event side.
 */
class JooqWithdrawalOperations(
  private val context: DSLContext,
  val walletAddressParser: WalletAddressParser,
  val clock: Clock,
  val moshi: Moshi,
) : WithdrawalEntityOperations, WithdrawalEventOperations, WithdrawalOperations {

  private val entityOperations = JooqWithdrawalEntityOperations(
    context,
    walletAddressParser,
    clock
  )

  private val eventOperations = JooqWithdrawalEventOperations(
    context,
    moshi
  )

  /**
   * Arguments are passed to the delegate by position, so the call must list them in the same order
   * as this signature. Several neighbours share a type: note and reasonForWithdrawal are both
   * String?, and createdAt and updatedAt are both Instant?. A swapped pair would still compile but
   * would hand each value to the wrong parameter.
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
  ) = entityOperations.insertWithdrawal(
    withdrawalToken,
    customerId,
    state,
    sourceBalanceToken,
    source,
    targetWalletAddress,
    amount,
    note,
    createdAt,
    ledgerEntryToken,
    selectedSpeed,
    exchangeRate,
    reasonForWithdrawal,
    selfAttestationDestination,
    updatedAt
  )

  /**
   * This call is also positional, so keep its argument list in the same order as the signature
   * above.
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
  ) = entityOperations.upsertWithdrawalSpeedOption(
    withdrawalToken,
    blockTarget,
    speed,
    totalFee,
    totalFeeFiatEquivalent,
    serviceFee,
    estimatedSeconds,
    selectable
  )


  override fun getByToken(token: WithdrawalToken) = entityOperations.getByToken(token)
  override fun findByToken(token: WithdrawalToken) = entityOperations.findByToken(token)
  override fun getByTokens(tokens: List<WithdrawalToken>) = entityOperations.getByTokens(tokens)

  override fun findSpeedOptionsByWithdrawalToken(token: WithdrawalToken) =
    entityOperations.findSpeedOptionsByWithdrawalToken(token)

  override fun findSpeedOptionByWithdrawalTokenAndSpeed(
    token: WithdrawalToken,
    speed: WithdrawalSpeed,
  ) = entityOperations.findSpeedOptionByWithdrawalTokenAndSpeed(token, speed)

  override fun hasSeenWalletAddress(wallet: Address) = entityOperations.hasSeenWalletAddress(wallet)


  /**
   * The range bounds are passed straight through, so the from/to and minAmount/maxAmount pairs
   * must stay in this order. Null filters reach the delegate unchanged.
   */
  override fun searchWithdrawals(
    customerId: CustomerId?,
    from: Instant?,
    to: Instant?,
    minAmount: Bitcoins?,
    maxAmount: Bitcoins?,
    states: Set<WithdrawalState>,
    destinationAddress: String?,
  ) = entityOperations.searchWithdrawals(
    customerId,
    from,
    to,
    minAmount,
    maxAmount,
    states,
    destinationAddress
  )


  override fun findStuckWithdrawals(olderThan: Long, retryable: Boolean) =
    entityOperations.findStuckWithdrawals(olderThan, retryable)

  override fun update(withdrawal: Withdrawal) = entityOperations.update(withdrawal)

  /**
   * fromState is nullable here and is forwarded as given, together with the snapshot, to the event
   * delegate.
   */
  override fun insertWithdrawalEvent(
    withdrawalToken: WithdrawalToken,
    fromState: WithdrawalState?,
    toState: WithdrawalState,
    withdrawalSnapshot: Withdrawal
  ) = eventOperations.insertWithdrawalEvent(withdrawalToken, fromState, toState, withdrawalSnapshot)

  /**
   * Each event-processing call maps one-for-one onto the event delegate, with batchSize, eventId
   * and the current event passed unchanged.
   */
  override fun fetchUnprocessedEvents(batchSize: Int) = eventOperations.fetchUnprocessedEvents(batchSize)
  override fun markEventAsProcessed(eventId: Long) = eventOperations.markEventAsProcessed(eventId)
  override fun fetchPreviousEvent(currentEvent: WithdrawalTransitionEvent) = eventOperations.fetchPreviousEvent(currentEvent)
}
