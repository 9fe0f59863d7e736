/*
 * Passes through values in -200..-2 and otherwise maps the value through convertOutOfRange, which
 * subclasses may override.
 */
package signal3

import app.indicator.BinaryOp

open class SignalLevelConverter() : BinaryOp {
    override fun apply(value: Any?, args: Any?): Int? {
        return convert((value as Number).toInt(), args)
    }

    open fun convert(value: Int, args: Any?): Int? {

        return checkRange(value) ?: convertOutOfRange(value)
    }

    protected open fun convertOutOfRange(value: Int): Int? {
        // Negatives reaching here are -1 or below -200, since checkRange already passed -200..-2;
        // -250 becomes -25 and -1 stays.
        if (value == 99) return null
        if (value < 0) {
            // Handle negative values
            return if (value < -140) (value / 10.0).toInt() else value
        } else if (value > 140) {
            return (value / -10.0).toInt()
        } else {
            // Handle valid positive values
            val negated = value * -1
            // Only inputs 44..140 survive, as their negatives; 85 gives -85, while 0..43 give
            // null.
            return if (negated >= -140 && negated < -43) negated else null
        }
    }

    /**
     * Check if the value is in range(-2 .. -200)
     */
    private fun checkRange(value: Int): Int? {
        if (value !in -200..-2) return null
        return value
    }

    companion object
}
