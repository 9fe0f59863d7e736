package app.logging3

/**
 * The part of the SDK that writes a log entry; [ANY] matches every part, [NONE] none.
 */
enum class LogComponent {
    ANY,
    NONE,
    ADMIN_UI,
    APP_INSTALL,
    AUTOMATIC,
    CONFIGURATION,
    DATABASE,
    FILELOGGING,
    INTERACTION,
    NETWORKING,
    STATE,
    TOUCHPOINT,
}
