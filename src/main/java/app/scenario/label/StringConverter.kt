/*
 * Returns the first operand as a String and ignores the second operand.
 */
package app.scenario.label

import app.indicator.BinaryOp

class StringConverter : BinaryOp<CharSequence, Any?, String> {
    override fun apply(initialValue: CharSequence, b: Any?): String {
        return initialValue.toString()
    }
}
