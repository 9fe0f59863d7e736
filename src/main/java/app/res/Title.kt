package app.res

/**
 * Wraps a string so it can't be mixed up with a ContentDescription or Message.
 */
@JvmInline
value class Title(
    val value: String
)
