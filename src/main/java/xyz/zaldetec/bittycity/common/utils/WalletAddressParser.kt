/*
 * Wraps bitcoinj's default parser for one network; the store and the snapshot adapter rebuild
 * Address values from stored text through it.
 */
package xyz.zaldetec.bittycity.common.utils

import org.bitcoinj.base.Address
import org.bitcoinj.base.AddressParser
import org.bitcoinj.base.Network

/**
 * Parses wallet addresses of one network; an address of another network or a malformed one throws
 * bitcoinj's AddressFormatException.
 */
class WalletAddressParser(network: Network) {
  private val parser = AddressParser.getDefault(network)

  fun parse(address: String): Address = parser.parseAddress(address)
}
