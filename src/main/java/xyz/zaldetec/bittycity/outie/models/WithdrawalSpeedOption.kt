package xyz.zaldetec.bittycity.outie.models

import org.joda.money.Money

import xyz.zaldetec.bittycity.common.models.Bitcoins
import xyz.zaldetec.bittycity.common.models.ServiceFee

/**
 * One speed a withdrawal may be sent at, a row of withdrawal_speed_options; there is at most one
 * per withdrawal and speed. estimatedSeconds is kept in approximate_wait_time_minutes.
 */
data class WithdrawalSpeedOption(
  val id: Long,
  val withdrawalToken: WithdrawalToken,
  val blockTarget: Int,
  val speed: WithdrawalSpeed,
  val totalFee: Bitcoins,
  val totalFeeFiatEquivalent: Money,
  val serviceFee: ServiceFee,
  val estimatedSeconds: Long,
  val selectable: Boolean?,
)
