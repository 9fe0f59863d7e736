/*
 * Turns a numeric left operand into a response code through BinaryOp and ignores the right
 * operand.
 */
package app.codes2

import app.indicator.BinaryOp

/** Converts a code to a response code. */
class ResponseCodeConverter : BinaryOp {

    override fun apply(left: Any?, right: Any?): Any? = convertCode((left as Number).toInt(), right)

    /**
     * Codes -20..-2 pass through, codes -200..-21 are divided by ten (-150 gives -15), and any
     * other code gives null.
     */
    fun convertCode(code: Int, extra: Any?): Int? = when (code) {
        in -20..-2 -> code
        in -200..-21 -> code / 10
        else -> null
    }

    companion object
}
