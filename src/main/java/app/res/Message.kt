package app.res

/**
 * Wraps a string so it can't be mixed up with a ContentDescription or Title.
 */
@JvmInline
value class Message(
    val value: String
)
