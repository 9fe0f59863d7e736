/*
 * Wraps message text; checkValue maps blank input to null, while of always wraps.
 */
package app.res

@JvmInline
value class Message(
    val value: String
) {
    companion object {
        /** A blank string gives none. */
        fun checkValue(value: String): String? = value.takeIf { it.isNotBlank() }

        fun of(value: String): Message = Message(value)
    }
}
