package database

/**
 * A step that brings data kept by an older version of the SDK up to date, run once at start.
 */
interface DatabaseUpgrader {
    suspend fun execute()
}
