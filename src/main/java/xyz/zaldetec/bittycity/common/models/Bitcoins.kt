package xyz.zaldetec.bittycity.common.models

/**
 * An amount of bitcoin in satoshis.
 */
data class Bitcoins(val units: Long)
