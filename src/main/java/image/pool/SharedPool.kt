/*
 * Holds one process-wide DebugCallback, built on the first getPool() call from poolSize and a byte
 * limit taken from the heap ceiling.
 */
package image.pool

object SharedPool {
    @Volatile
    private var instance: DebugCallback? = null
    @JvmField
    val maxPoolBytes: Int = calculateMaxPoolBytes()
    private var poolSize = 384

    @JvmStatic
    fun getPool(): DebugCallback {
        // Double-checked locking: the outer test skips the lock once the instance is set, and the
        // inner test keeps two racing threads from both constructing it.
        if (instance == null) {
            synchronized(SharedPool::class.java) {
                if (instance == null) {
                    instance = DebugCallback(poolSize, maxPoolBytes)
                }
                Unit
            }
        }
        return instance!!
    }

    private fun calculateMaxPoolBytes(): Int {
        val maxMemory = Runtime.getRuntime().maxMemory().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        // Division runs before the multiply, so a maxMemory of 268435456 gives 67108864 * 3 =
        // 201326592, while 10000000 gives 5000000.
        return if (maxMemory > 16777216) maxMemory / 4 * 3 else maxMemory / 2
    }
}
