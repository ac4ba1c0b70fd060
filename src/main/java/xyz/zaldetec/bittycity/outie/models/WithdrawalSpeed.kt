/*
 * Reading a stored speed name that matches no constant makes valueOf throw.
 */
package xyz.zaldetec.bittycity.outie.models

/**
 * How fast a withdrawal is to be mined, stored by name.
 */
enum class WithdrawalSpeed {
  PRIORITY,
  RUSH,
  STANDARD,
}
