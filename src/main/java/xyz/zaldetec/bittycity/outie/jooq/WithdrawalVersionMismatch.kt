/*
 * Store error carrying the withdrawal, whose message shows its expected version and its id.
 */
package xyz.zaldetec.bittycity.outie.jooq

import xyz.zaldetec.bittycity.outie.models.Withdrawal

class WithdrawalVersionMismatch(val withdrawal: Withdrawal) :
  WithdrawalStoreError("Withdrawal not at expected version ${withdrawal.version}: ${withdrawal.id}")
