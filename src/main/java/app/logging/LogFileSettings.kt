package app.logging

/**
 * The settings of logging to a file: the directory, the switch and their stored values.
 */
interface LogFileSettings {
    suspend fun forName(name: String)

    suspend fun forFlag(flag: Boolean)

    suspend fun forDefault(): Boolean

    suspend fun forTarget(): String?
}
