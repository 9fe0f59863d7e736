package cache

/**
 * The time source of [ExpiringCache], in the unit of its entries' time to live.
 */
fun interface Clock {
    fun now(): Long
}
