/*
 * Gives each calling thread its own java.util.Random, created on that thread's first getRandom
 * call.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : RandomAdapter() {
    private val randomHolder = RandomThreadLocal()
    
    override fun getRandom(): Random = randomHolder.get()
    
    private class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
