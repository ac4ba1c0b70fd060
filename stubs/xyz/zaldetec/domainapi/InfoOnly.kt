// Stand-in for the marker interface of an outside library (domain-api), which is not served here.
package xyz.zaldetec.domainapi

/**
 * Marks an error as information for the caller; the store's errors only implement it.
 */
interface InfoOnly
