/*
 * Draws uniform random Ints and Longs in half-open ranges [from, until) on top of the nextBits and
 * nextInt primitives that subclasses supply. A bounded call takes one of three paths. A
 * power-of-two span uses bits directly, other positive spans use rejection sampling against a
 * modulus, and spans that overflowed to negative redraw whole values until one lands in range.
 * Default forwards every call to the generator from PlatformSupport.
 */
package app.random

import app.platform.PlatformSupport
import java.io.Serializable

abstract class AbstractRandom {
    open fun nextInt(from: Int, until: Int): Int {
        checkRange(from, until)
        val n: Int = until - from
        // until - from overflows to a negative value once the span exceeds Int.MAX_VALUE;
        // Int.MIN_VALUE is let through because the span is then exactly 2^31, which is a power of
        // two.
        if (n > 0 || n == Int.MIN_VALUE) {
            return if (n and -n == n) {
                // n is a power of 2
                from + nextBits(n.log2())
            } else {
                // n is not a power of 2
                var bits: Int
                var value: Int
                do {
                    bits = nextInt().ushr(1)
                    value = (bits % n).toInt()
                } while (bits - value + (n - 1) < 0)
                from + value
            }
        } else {
            // n is zero or negative
            var rnd: Int
            do {
                rnd = nextInt()
            } while (rnd < from || rnd >= until)
            return rnd
        }
    }
    
    open fun nextInt(until: Int): Int =
            this.nextInt(0, until)
    
    open fun nextLong(from: Long, until: Long): Long {
        checkRange(from, until)
        
        val n = until - from
        
        return if (n > 0) {
            val offset = if (n and -n == n) {
                // n is a power of 2
                val nLow = n.toInt()
                val nHigh = (n ushr 32).toInt()
                
                // For n = 2^k: when k < 32, nLow is non-zero and k bits are enough. n = 2^32 takes
                // one whole int read as unsigned. A larger k, such as n = 2^40 with nHigh = 256,
                // places k - 32 random bits above a full unsigned low word.
                if (nLow != 0)
                    nextBits(nLow.log2()).toLong() and 0xFFFFFFFFL
                else if (nHigh == 1)
                    nextInt().toLong() and 0xFFFFFFFFL
                else
                    (nextBits(nHigh.log2()).toLong() shl 32) + (nextInt().toLong() and 0xFFFFFFFFL)
            } else {
                // n is not a power of 2
                var bits: Long
                var value: Long
                do {
                    // Generate a 63-bit non-negative number
                    bits = nextLong().ushr(1)
                    value = bits % n
                } while (bits - value + (n - 1L) < 0L)
                
                value
            }
            
            from + offset
        } else {
            // n is zero or negative
            var rnd: Long
            do {
                rnd = nextLong()
            } while (rnd < from || rnd >= until)
            rnd
        }
    }
    
    open fun nextLong(until: Long): Long =
            this.nextLong(0L, until)
    
    abstract fun nextBits(bitCount: Int): Int
    
    abstract fun nextInt(): Int
    
    /**
     * Adds the first call, shifted into the upper 32 bits, to the second call, which is
     * sign-extended.
     */
    open fun nextLong(): Long =
            (nextInt().toLong() shl 32) + nextInt()
    
    companion object Default : AbstractRandom(), Serializable {
        private val platformRandom: AbstractRandom = PlatformSupport.defaultRandom()
        
        override fun nextBits(bitCount: Int): Int =
                platformRandom.nextBits(bitCount)
        
        override fun nextInt(): Int =
                platformRandom.nextInt()
        
        override fun nextInt(until: Int): Int =
                platformRandom.nextInt(until)
        
        override fun nextInt(from: Int, until: Int): Int =
                platformRandom.nextInt(from, until)
        
        override fun nextLong(): Long =
                platformRandom.nextLong()
        
        override fun nextLong(until: Long): Long =
                platformRandom.nextLong(until)
        
        override fun nextLong(from: Long, until: Long): Long =
                platformRandom.nextLong(from, until)
    }
}
