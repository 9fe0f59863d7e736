package app.storage

/**
 * The kind of a stored delayed interaction row: a plain interaction or a properties update.
 */
enum class InteractionType {
    INTERACTION,
    PROPERTIES,
}
