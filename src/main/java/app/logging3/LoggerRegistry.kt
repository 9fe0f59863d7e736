/*
 * Keeps process-wide logging settings (the enabled severity levels and components) and two sets of
 * logger sinks, and passes every logging call on to them. A call on the registry first notifies
 * each regular logger, then each default logger, under each set's read lock. Each AbstractLogger
 * then reads the current levels and components back from the registry through isLoggable, and only
 * then builds the text and hands it to its subclass's emit. Each set and setting has its own
 * read-write lock, so configuration changes and dispatch can interleave between them, and failures
 * are printed to standard error rather than thrown to the caller.
 */
package app.logging3

import java.io.PrintWriter
import java.io.StringWriter
import java.util.EnumSet
import java.util.HashSet
import java.util.MissingFormatArgumentException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Registry for managing logging
 * <p>
 * Clients may configure logging by specifying a combination of
 * {@link LogCategory} and {@link LogComponent} options.
 */
object LoggerRegistry : Logger2 {
    /**
     * The registry itself, for callers that ask for its instance.
     */
    val instance: LoggerRegistry get() = this


    // -------------------------------------------------------------------------
    // Global Log Levels / Components / Logger collections
    // -------------------------------------------------------------------------

    private var levels: EnumSet<LogCategory> = EnumSet.of(LogCategory.WARN, LogCategory.ERROR)
    /**
     * Starts as just ANY, which isLoggable treats as letting every component through; the levels
     * above start as WARN and ERROR, which, being two entries, are matched by membership only.
     */
    private var components: EnumSet<LogComponent> = EnumSet.of(LogComponent.ANY)
    /**
     * Regular sinks, notified before defaultLoggers; being a HashSet, adding the same logger twice
     * keeps one entry (by its equals/hashCode), and the order among loggers in the set is
     * unspecified.
     */
    private val loggers: HashSet<AbstractLogger> = HashSet()

    // -------------------------------------------------------------------------
    // Special-Purpose / Default Loggers
    // -------------------------------------------------------------------------

    /**
     * Separate collection of default loggers, notified after the regular loggers.
     */
    private val defaultLoggers: HashSet<AbstractLogger> = HashSet()

    // -------------------------------------------------------------------------
    // Concurrency - Lock for synchronizing access to data.
    // -------------------------------------------------------------------------

    private val loggersLock = ReentrantReadWriteLock()
    /**
     * Each collection has its own lock, so a dispatch holds loggersLock and then
     * defaultLoggersLock one after the other, never both at once.
     */
    private val defaultLoggersLock = ReentrantReadWriteLock()
    /**
     * Guard the fields that setLevels/setComponents reassign and clearLevels/clearComponents empty
     * in place.
     */
    private val levelsLock = ReentrantReadWriteLock()
    private val componentsLock = ReentrantReadWriteLock()

    // -------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------

    /**
     * Adds the specified logger to the default loggers, without resetting existing loggers.
     * @param logger the logger to add.
     */
    @JvmStatic
    fun addDefaultLogger(logger: AbstractLogger) {
        // The write lock keeps the add from overlapping a dispatch that is iterating
        // defaultLoggers under the read lock.
        try {
            defaultLoggersLock.write {
                defaultLoggers.add(logger)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Adds the specified logger to the registry, without resetting existing loggers.
     * @param logger the logger to add.
     */
    @JvmStatic
    fun addLogger(logger: AbstractLogger) {
        try {
            loggersLock.write {
                loggers.add(logger)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Empties the component set; since isLoggable requires a non-empty set, this silences every
     * logger unless support logging is enabled.
     */
    @JvmStatic
    fun clearComponents() {
        try {
            componentsLock.write {
                components.clear()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Removes all default loggers from the registry.
     */
    @JvmStatic
    fun clearDefaultLoggers() {
        try {
            defaultLoggersLock.write {
                defaultLoggers.clear()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Empties the level set; with no levels, isLoggable fails for every call except when support
     * logging is enabled.
     */
    @JvmStatic
    fun clearLevels() {
        try {
            levelsLock.write {
                levels.clear()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Removes all loggers from the registry.
     */
    @JvmStatic
    fun clearLoggers() {
        try {
            loggersLock.write {
                loggers.clear()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns a copy taken under the read lock, so callers can inspect or change it without
     * touching the shared set; on failure an empty set is returned, which isLoggable treats as
     * nothing enabled.
     */
    @JvmStatic
    fun getComponents(): EnumSet<LogComponent> {
        return try {
            componentsLock.read {
                components.clone()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            EnumSet.noneOf(LogComponent::class.java)
        }
    }

    /**
     * Get the current severity levels
     * @return current level flags
     */
    @JvmStatic
    fun getLevels(): EnumSet<LogCategory> {
        // isLoggable calls this on every check, so each logging call costs one copy per registered
        // logger.
        return try {
            levelsLock.read {
                levels.clone()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            EnumSet.noneOf(LogCategory::class.java)
        }
    }

    /**
     * Removes the specified default logger from the registry.
     */
    @JvmStatic
    fun removeDefaultLogger(logger: AbstractLogger) {
        // Nothing happens if the logger is not present.
        try {
            defaultLoggersLock.write {
                defaultLoggers.remove(logger)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Resets the levels to 'warn'/'error' and the components to 'any',
     * erases all existing known logger instances, then adds the default logger.
     *
     * @param defaultLogger An instance of a default logger to use by default.
     */
    @JvmStatic
    fun resetDefaults(defaultLogger: AbstractLogger) {
        // Each step below takes its own lock in turn, so another thread may log between them and
        // see, for example, the new levels while the old loggers are still registered.
        val levelSet = EnumSet.of(LogCategory.WARN, LogCategory.ERROR)
        setLevels(levelSet)
        val componentSet = EnumSet.of(LogComponent.ANY)
        setComponents(componentSet)
        clearLoggers()
        clearDefaultLoggers()
        addDefaultLogger(defaultLogger)
    }

    /**
     * Stores a copy, so later changes the caller makes to componentSet do not alter the registry.
     */
    @JvmStatic
    fun setComponents(componentSet: EnumSet<LogComponent>) {
        try {
            componentsLock.write {
                components = componentSet.clone()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sets the log category flags
     *
     * @param levelSet - flags indicating the tiers of logging
     */
    @JvmStatic
    fun setLevels(levelSet: EnumSet<LogCategory>) {
        try {
            levelsLock.write {
                levels = levelSet.clone()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // -------------------------------------------------------------------------
    // Logger2 -> Logging Methods
    // -------------------------------------------------------------------------

    override fun verbose(throwable: Throwable?, function: (() -> String?)?) {
        // Each logger call has its own catch, so an Exception from one logger does not stop the
        // others; the function is passed on unevaluated, so every logger that passes its own check
        // invokes it again.
        try {
            loggersLock.read {
                for (logger in loggers) {
                    try {
                        logger.verbose(throwable, function)
                    } catch (ignored: Exception) {
                    }
                }
            }
            // Default loggers run only after the regular loop has finished and released
            // loggersLock.
            defaultLoggersLock.read {
                for (logger in defaultLoggers) {
                    try {
                        logger.verbose(throwable, function)
                    } catch (ignored: Exception) {
                    }
                }
            }
        } catch (ex: Throwable) {
            // An Error (not an Exception) from a logger lands here, which skips the remaining
            // loggers, including all default loggers.
            ex.printStackTrace()
        }
    }

    /**
     * Same two-phase fan-out as verbose, at the error method of each logger.
     */
    override fun error(throwable: Throwable?, function: (() -> String?)?) {
        try {
            loggersLock.read {
                for (logger in loggers) {
                    try {
                        logger.error(throwable, function)
                    } catch (ignored: Exception) {
                    }
                }
            }

            defaultLoggersLock.read {
                for (logger in defaultLoggers) {
                    try {
                        logger.error(throwable, function)
                    } catch (ignored: Exception) {
                    }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Same two-phase fan-out as verbose, at the warn method of each logger.
     */
    override fun warn(throwable: Throwable?, function: (() -> String?)?) {
        try {
            loggersLock.read {
                for (logger in loggers) {
                    try {
                        logger.warn(throwable, function)
                    } catch (ignored: Exception) {
                    }
                }
            }
            defaultLoggersLock.read {
                for (logger in defaultLoggers) {
                    try {
                        logger.warn(throwable, function)
                    } catch (ignored: Exception) {
                    }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Same two-phase fan-out as verbose, at the debug method of each logger.
     */
    override fun debug(throwable: Throwable?, function: (() -> String?)?) {
        try {
            loggersLock.read {
                for (logger in loggers) {
                    try {
                        logger.debug(throwable, function)
                    } catch (ignored: Exception) {
                    }
                }
            }
            defaultLoggersLock.read {
                for (logger in defaultLoggers) {
                    try {
                        logger.debug(throwable, function)
                    } catch (ignored: Exception) {
                    }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Spreads messageParams back into a vararg so each logger receives the same parameters; a null
     * info is passed on unchanged, and each AbstractLogger then ignores it.
     */
    override fun log(info: SystemCode?, throwable: Throwable?, vararg messageParams: Any?) {
        try {
            loggersLock.read {
                for (logger in loggers) {
                    try {
                        logger.log(info, throwable, *messageParams)
                    } catch (ignored: Exception) {
                    }
                }
            }
            defaultLoggersLock.read {
                for (logger in defaultLoggers) {
                    try {
                        logger.log(info, throwable, *messageParams)
                    } catch (ignored: Exception) {
                    }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Same two-phase fan-out as verbose, at the info method of each logger.
     */
    override fun info(throwable: Throwable?, function: (() -> String?)?) {
        try {
            loggersLock.read {
                for (logger in loggers) {
                    try {
                        logger.info(throwable, function)
                    } catch (ignored: Exception) {
                    }
                }
            }
            defaultLoggersLock.read {
                for (logger in defaultLoggers) {
                    try {
                        logger.info(throwable, function)
                    } catch (ignored: Exception) {
                    }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Basic logging class to subclass to support custom log output.
     *
     * Should be registered via addLogger or addDefaultLogger.
     */
    abstract class AbstractLogger : Logger2 {
        /** Emits the specified log content. */
        protected abstract fun emit(
            level: LogCategory,
            component: LogComponent,
            message: String,
            throwable: Throwable?
        )

        /**
         * Plain-message calls always check against component ANY; the function is invoked only
         * after isLoggable passes, so disabled levels cost no message building.
         */
        override fun verbose(throwable: Throwable?, function: (() -> String?)?) {
            try {
                val verbose = LogCategory.VERBOSE
                val any = LogComponent.ANY
                if (isLoggable(verbose, any)) {
                    // No format args are passed, so the text from function is emitted as-is even
                    // if it contains '%'.
                    emitFormatted(verbose, any, function?.invoke(), throwable)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        override fun error(throwable: Throwable?, function: (() -> String?)?) {
            try {
                val error = LogCategory.ERROR
                val any = LogComponent.ANY
                if (isLoggable(error, any)) {
                    emitFormatted(error, any, function?.invoke(), throwable)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        override fun warn(throwable: Throwable?, function: (() -> String?)?) {
            try {
                val warn = LogCategory.WARN
                val any = LogComponent.ANY
                if (isLoggable(warn, any)) {
                    emitFormatted(warn, any, function?.invoke(), throwable)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        override fun debug(throwable: Throwable?, function: (() -> String?)?) {
            try {
                val debug = LogCategory.DEBUG
                val any = LogComponent.ANY
                if (isLoggable(debug, any)) {
                    emitFormatted(debug, any, function?.invoke(), throwable)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        /**
         * Unlike the other methods, the level and component come from the SystemCode, and
         * messageParams are applied as format arguments to its message.
         */
        override fun log(info: SystemCode?, throwable: Throwable?, vararg messageParams: Any?) {
            if (info != null) {
                try {
                    val level = info.level
                    val component = info.components
                    if (isLoggable(level, component)) {
                        // Example: number 42 and message "Disk %s full" with param "C" give "42:
                        // Disk C full".
                        var message = java.lang.String.valueOf(info.number)
                        message += ": " + info.message
                        emitFormatted(level, component, message, throwable, *messageParams)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }

        override fun info(throwable: Throwable?, function: (() -> String?)?) {
            try {
                val info = LogCategory.INFO
                val any = LogComponent.ANY
                if (isLoggable(info, any)) {
                    emitFormatted(info, any, function?.invoke(), throwable)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        /**
         * Checks the level and component against the enabled logging levels and components.
         *
         * @param level - severity, or contextual category
         * @param component - The component generating the logging.
         * @return  true if level and component match, false otherwise
         */
        open fun isLoggable(level: LogCategory, component: LogComponent): Boolean {
            // Stays false if reading the settings throws, so a failure here suppresses output.
            var ret = false
            try {
                val levels = LoggerRegistry.getLevels()

                // With two or more levels the check is exact membership: with the default {WARN,
                // ERROR}, WARN passes and DEBUG fails, and any set containing NONE blocks all
                // levels. A single entry X instead passes every level whose enum ordinal is at
                // least X's, unless X is NONE.
                val foundLevel = 0 != levels.size &&
                        if (1 != levels.size) {
                            levels.contains(level) && !levels.contains(LogCategory.NONE)
                        } else {
                            // A single level acts as the minimum severity.
                            level.ordinal >= levels.first().ordinal &&
                                    levels.first() != LogCategory.NONE
                        }

                // Components follow the same shape, but a single entry matches only that
                // component, or every component when it is ANY; in a set of two or more, ANY is
                // just another member and matches only calls made with ANY.
                val components = LoggerRegistry.getComponents()
                val foundComponent = 0 != components.size &&
                        if (1 != components.size) {
                            components.contains(component) && !components.contains(LogComponent.NONE)
                        } else {
                            (component.ordinal == components.first().ordinal ||
                                    components.first() == LogComponent.ANY) &&
                                    components.first() != LogComponent.NONE
                        }

                // The support logging property enables all output.
                ret = (foundLevel && foundComponent) || isSupportLoggingEnabled()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            return ret
        }

        /**
         * Converts the specified [Throwable] to a
         * [String] representing the stack trace.
         */
        private fun stackTraceToString(throwable: Throwable): String {
            return try {
                // The 256 is only the initial buffer size; the text is read before either writer
                // is closed.
                StringWriter(256).use { stringWriter ->
                    PrintWriter(stringWriter, false).use {
                        // Writes the same trace text, causes included, that printStackTrace would
                        // send to standard error.
                        throwable.printStackTrace(it)
                        it.flush()
                        stringWriter.toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * True whenever the system property is present, whatever its value; a SecurityException or
         * other failure while reading it counts as disabled.
         */
        private fun isSupportLoggingEnabled(): Boolean {
            var support = false
            try {
                support =
                    System.getProperty("com.zalbetia.mxo.internal.enablesupportlogging") != null
            } catch (t: Throwable) {
                // Fail gracefully
            }
            return support
        }

        /**
         * Emits the specified [message]/[args] and [Throwable] with
         * the specified [level] and [component].
         * <p>
         * If the [args] are empty, this method will not attempt to format the
         * message. An empty message is replaced by the stack trace of the [Throwable].
         *
         * @param level The [LogCategory].
         * @param component The [LogComponent]
         * @param message The format message.
         * @param throwable The [Throwable].
         * @param args The vararg format [args].
         */
        private fun emitFormatted(
            level: LogCategory,
            component: LogComponent,
            message: String?,
            throwable: Throwable?,
            vararg args: Any?
        ) {
            // Returning here means a lazy message that yields null with no throwable emits
            // nothing.
            if (message == null && throwable == null) {
                return
            }

            var logMessage = ""
            var messagePart = message ?: ""

            // An empty message with a throwable logs only the trace; an empty message with no
            // throwable still reaches emit, as an empty string.
            if (messagePart.isEmpty()) {
                if (throwable != null) {
                    logMessage = stackTraceToString(throwable)
                }
            } else {
                if (args.isNotEmpty()) {
                    try {
                        // Uses String.format with the default locale; for example, "%s took %d ms"
                        // with ("save", 12) gives "save took 12 ms".
                        messagePart = messagePart.format(*args)
                    } catch (ex: MissingFormatArgumentException) {
                        // keep the unformatted message
                    }
                }
                // Only a missing argument is caught above; other format errors, such as a bad
                // conversion, propagate to the calling log method's catch, which prints them and
                // emits nothing. When both text and throwable exist, the trace goes on its own
                // line after the text.
                logMessage = if (throwable != null) {
                    messagePart + "\n" + stackTraceToString(throwable)
                } else {
                    messagePart
                }
            }
            // emit still receives the throwable itself even when its trace is already in the
            // message, so subclasses can use either.
            emit(level, component, logMessage, throwable)
        }
    }
}
