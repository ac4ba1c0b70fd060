/*
 * Callers create withdrawals with insertWithdrawal, attach speed options keyed by token and speed,
 * and read withdrawals back by token, by search or as stuck. They change a withdrawal only through
 * update, which checks that the version they read is still the stored one.
 */
package xyz.zaldetec.bittycity.outie.store

import java.time.Instant

import org.bitcoinj.base.Address
import org.joda.money.Money

import xyz.zaldetec.bittycity.common.models.Bitcoins
import xyz.zaldetec.bittycity.common.models.CustomerId
import xyz.zaldetec.bittycity.common.models.ServiceFee
import xyz.zaldetec.bittycity.outie.models.BalanceId
import xyz.zaldetec.bittycity.outie.models.Withdrawal
import xyz.zaldetec.bittycity.outie.models.WithdrawalSpeed
import xyz.zaldetec.bittycity.outie.models.WithdrawalSpeedOption
import xyz.zaldetec.bittycity.outie.models.WithdrawalState
import xyz.zaldetec.bittycity.outie.models.WithdrawalToken

/**
 * Stores and reads withdrawals and their speed options. Every member fails with a store error or
 * the database's exception instead of throwing.
 */
interface WithdrawalEntityOperations {
  fun insertWithdrawal(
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
  ): Result<Withdrawal>

  /**
   * Called again for the same token and speed, this replaces that option instead of adding a
   * second one.
   */
  fun upsertWithdrawalSpeedOption(
    withdrawalToken: WithdrawalToken,
    blockTarget: Int,
    speed: WithdrawalSpeed,
    totalFee: Bitcoins,
    totalFeeFiatEquivalent: Money,
    serviceFee: ServiceFee,
    estimatedSeconds: Long,
    selectable: Boolean?,
  ): Result<WithdrawalSpeedOption>

  fun getByToken(token: WithdrawalToken): Result<Withdrawal>

  fun findByToken(token: WithdrawalToken): Result<Withdrawal?>

  /**
   * In the jOOQ store, an empty list is a failure, not an empty result.
   */
  fun getByTokens(tokens: List<WithdrawalToken>): Result<List<Withdrawal>>

  fun findSpeedOptionsByWithdrawalToken(token: WithdrawalToken): Result<List<WithdrawalSpeedOption>>

  fun findSpeedOptionByWithdrawalTokenAndSpeed(
    token: WithdrawalToken,
    speed: WithdrawalSpeed,
  ): Result<WithdrawalSpeedOption?>

  /**
   * True when any stored withdrawal, in any state, targets this address.
   */
  fun hasSeenWalletAddress(wallet: Address): Result<Boolean>

  fun searchWithdrawals(
    customerId: CustomerId?,
    from: Instant?,
    to: Instant?,
    minAmount: Bitcoins?,
    maxAmount: Bitcoins?,
    states: Set<WithdrawalState>,
    destinationAddress: String?,
  ): Result<List<Withdrawal>>

  /**
   * Withdrawals in non-terminal states of the given retryable kind not updated for olderThan
   * minutes.
   */
  fun findStuckWithdrawals(olderThan: Long, retryable: Boolean): Result<List<Withdrawal>>

  /**
   * Pass the withdrawal as last read: if its version is no longer the stored one, the update fails
   * with WithdrawalVersionMismatch. Use the returned value for the next update.
   */
  fun update(withdrawal: Withdrawal): Result<Withdrawal>
}
