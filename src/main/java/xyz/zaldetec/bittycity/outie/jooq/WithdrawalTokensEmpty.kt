/*
 * Store error with a fixed message that carries no token data.
 */
package xyz.zaldetec.bittycity.outie.jooq

class WithdrawalTokensEmpty : WithdrawalStoreError("Withdrawal tokens not present")
