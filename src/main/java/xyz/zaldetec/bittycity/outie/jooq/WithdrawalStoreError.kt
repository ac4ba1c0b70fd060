/*
 * Sealed exception base that is also InfoOnly, so its subclasses must share this package and
 * module.
 */
package xyz.zaldetec.bittycity.outie.jooq

import xyz.zaldetec.domainapi.InfoOnly

sealed class WithdrawalStoreError(
  message: String,
) : Exception(message), InfoOnly
