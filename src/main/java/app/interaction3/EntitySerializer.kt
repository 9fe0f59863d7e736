package app.interaction3

/**
 * The mime type of an asset; [UNKNOWN] for any type that the SDK does not hand to the app.
 */
enum class EntitySerializer {
    EXTERNAL,
    HTML,
    JSON,
    TXT,
    XML,
    UNKNOWN,
}
