/*
 * Store error for a missing withdrawal, carrying the token and showing it in its message.
 */
package xyz.zaldetec.bittycity.outie.jooq

import xyz.zaldetec.bittycity.outie.models.WithdrawalToken

class WithdrawalNotPresent(val withdrawalToken: WithdrawalToken) :
  WithdrawalStoreError("Withdrawal not present: $withdrawalToken")
