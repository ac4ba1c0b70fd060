package xyz.zaldetec.bittycity.outie.store

/**
 * The whole withdrawal store: entities and their events.
 */
interface WithdrawalOperations : WithdrawalEntityOperations, WithdrawalEventOperations
