/*
 * Each adapter maps a value to a single JSON string and back, so a snapshot written by
 * JooqWithdrawalEventOperations reads back with the same values.
 */
package xyz.zaldetec.bittycity.outie.jooq

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.Instant

import org.bitcoinj.base.Address
import org.joda.money.Money

import xyz.zaldetec.bittycity.common.utils.WalletAddressParser

/**
 * Moshi adapters for the types in a withdrawal snapshot that Moshi cannot read by reflection. A
 * caller adds all three to its Moshi.Builder before moshi-kotlin's KotlinJsonAdapterFactory.
 */
class AddressJsonAdapter(private val walletAddressParser: WalletAddressParser) {
  @ToJson fun toJson(address: Address): String = address.toString()

  /**
   * An address from a network other than the parser's makes reading the snapshot fail.
   */
  @FromJson fun fromJson(address: String): Address = walletAddressParser.parse(address)
}

/**
 * Money as its currency code and amount, such as "USD 12.34".
 */
class MoneyJsonAdapter {
  @ToJson fun toJson(money: Money): String = money.toString()

  /**
   * Money.parse reads the text that Money.toString writes, so "USD 12.34" comes back as 1234 minor
   * units of USD.
   */
  @FromJson fun fromJson(money: String): Money = Money.parse(money)
}

/**
 * An instant as ISO-8601 text.
 */
class InstantJsonAdapter {
  @ToJson fun toJson(instant: Instant): String = instant.toString()

  @FromJson fun fromJson(instant: String): Instant = Instant.parse(instant)
}
