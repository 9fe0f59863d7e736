/*
 * Produces 32-bit values from a five-word xorshift register plus a counter that grows by a fixed
 * step on each call, and exposes them through AbstractRandom's bounded methods.
 */
package app.random

import java.io.Serializable

// Xorshift generator with an additive counter; the first 64 outputs are discarded.
internal class XorWowRandom(
    private var x: Int,
    private var y: Int,
    private var z: Int,
    private var w: Int,
    private var v: Int,
    private var addend: Int
) : AbstractRandom(), Serializable {
    
    /**
     * Here x or v is always non-zero, because v = seed1.inv() is -1 when seed1 is 0, so the init
     * check cannot fail.
     */
    constructor(seed1: Int, seed2: Int) :
        this(seed1, seed2, 0, 0, seed1.inv(), (seed1 shl 10) xor (seed2 ushr 4))
    
    init {
        require(x or y or z or w or v != 0) { "Initial state must have at least one non-zero element." }
        repeat(64) { nextInt() }
    }
    
    override fun nextBits(bitCount: Int): Int =
        nextInt().takeUpperBits(bitCount)
    
    override fun nextInt(): Int {
        var t = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        
        val v0 = v
        w = v0
        t = (t xor (t shl 1)) xor v0
        v = t xor (v0 shl 4)
        addend += 362437
        return v + addend
    }
    
    private companion object
}
