/*
 * Holds an immutable group of log levels, components and writers, with equality and hashing over
 * all three sets. Builder copies levels and components from an optional existing configuration but
 * always starts with no writers. When nothing was set or copied, build falls back to the WARN and
 * ERROR levels and the ANY component.
 */
package logging2

import app.logging3.LogCategory as LogLevel
import app.logging3.LogComponent
import java.util.EnumSet
import java.util.Objects

/**
 * The logging configuration: the [levels] and [components] that should be logged
 * and the registered [logWriters].
 */

class LoggingConfiguration private constructor(
    val levels: Set<LogLevel>,
    val components: Set<LogComponent>,
    val logWriters: Set<Any>
) {
    override fun equals(other: Any?): Boolean {
        if (other is LoggingConfiguration) {
            return other.levels == levels && other.components == components && other.logWriters == logWriters
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(levels, components, logWriters)
    }

    override fun toString(): String {
        return buildString {
            append("MXOLoggingConfiguration(")
            appendLine()
            append("levels=[")
            // Each level and component name is followed by a line break, so every closing bracket
            // lands on its own line.
            levels.forEach {
                append(it.name)
                appendLine()
            }
            append("]")
            appendLine()
            append("components=[")
            components.forEach {
                append(it.name)
                appendLine()
            }
            append("]")
            appendLine()
            append("logWriters=[")
            logWriters.forEach {
            }
            append("]")
            appendLine()
            append(")")
        }
    }

    class Builder(config: LoggingConfiguration? = null) {
        private var levels = config?.levels
        private var components = config?.components
        private var logWriters: Set<Any> = emptySet()

        fun build(): LoggingConfiguration {
            return LoggingConfiguration(
                levels ?: EnumSet.of(LogLevel.WARN, LogLevel.ERROR),
                components ?: EnumSet.of(LogComponent.ANY),
                logWriters
            )
        }

        fun addComponent(component: LogComponent): Builder {
            // plus returns a new set, so a set copied from the source configuration is left
            // unchanged. Once any component is added, the ANY default no longer applies.
            components = components.let {
                // find correct log container
                val result = it ?: EnumSet.noneOf(LogComponent::class.java)
                // add component
                result + component
            }
            return this
        }

        /**
         * An added level replaces the default rather than extending it: adding only ERROR to a
         * fresh builder yields {ERROR}, not {WARN, ERROR}.
         */
        fun addLevel(level: LogLevel): Builder {
            levels = levels.let {
                // find correct log container
                val result = it ?: EnumSet.noneOf(LogLevel::class.java)
                // add log level
                result + level
            }
            return this
        }
    }

    companion object
}
