package app.logging3

/**
 * Maps a logging configuration's levels and components to the registry's. Here the configuration
 * names the registry's own [LogCategory] and [LogComponent], so each value is handed on as it is.
 */
object LogMappers {
    fun toCategory(level: LogCategory): LogCategory = level

    fun toComponentCategory(component: LogComponent): LogComponent = component
}
