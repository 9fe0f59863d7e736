package app.logging3

/**
 * Registers a logging configuration's log writer with the [LoggerRegistry]: a writer that is a
 * [Logger2] gets every call; a writer of any other type has nothing to be written to.
 */
class LogWriterLogger(writer: Any) : Logger2 by (writer as? Logger2 ?: Logger2.NoOp)
