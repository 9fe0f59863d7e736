package app.interaction3

/**
 * Where an asset response leads; [UNKNOWN] when none is given.
 */
enum class Target {
    IN_APP,
    EXTERNAL,
    CONTEXT,
    UNKNOWN,
}
