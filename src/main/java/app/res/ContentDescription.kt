/*
 * Wraps a string as the typed content description that checkedFlow emits.
 */
package app.res

@JvmInline
value class ContentDescription(
    val value: String
)
