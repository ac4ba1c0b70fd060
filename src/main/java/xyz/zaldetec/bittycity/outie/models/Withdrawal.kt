package xyz.zaldetec.bittycity.outie.models

import java.time.Instant

import org.bitcoinj.base.Address
import org.joda.money.Money

import xyz.zaldetec.bittycity.common.models.Bitcoins
import xyz.zaldetec.bittycity.common.models.CustomerId

/**
 * A withdrawal as stored in app.withdrawals, one property per column. The id is the token column;
 * the numeric row id stays inside the store.
 */
data class Withdrawal(
  val id: WithdrawalToken,
  val version: Long,
  val createdAt: Instant,
  val updatedAt: Instant,
  val customerId: CustomerId,
  val sourceBalanceToken: BalanceId?,
  val state: WithdrawalState,
  val source: String,
  val amount: Bitcoins?,
  val targetWallet: Address?,
  val ledgerEntryToken: String?,
  val fiatEquivalent: Money?,
  val failureReason: String?,
  val provider: String?,
  val blockchainTransactionId: String?,
  val note: String?,
  val userHasAcceptedRisk: Boolean?,
  val stepUpAuthenticated: Boolean?,
  val selectedSpeed: Long?,
  val userHasConfirmed: Boolean?,
  val exchangeRate: Money?,
  val reasonForWithdrawal: String?,
  val feeRefunded: Boolean,
  val selfAttestationDestination: String?,
  val blockchainTransactionOutputIndex: Int?,
  val previousTargetWallet: Address?,
  val previousAmount: Bitcoins?,
  val previousNote: String?,
  val backCounter: Int,
  val previousSelectedSpeed: Long?,
)
