package app.logging3

/**
 * Severity of a log entry, from the least to the most severe; [NONE] turns logging off.
 */
enum class LogCategory {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    ASSERT,
    NONE,
}
