/*
 * Stores two logging settings in Preferences: a directory path, read by forTarget and written by
 * forName, and an enabled flag, written by forFlag and read by forDefault.
 */
package app.logging

import app.prefs3.Preferences

class LogSettings(
    private val preferences: Preferences
) : ValueFactory {

    override suspend fun forTarget() = preferences.getString(DIRECTORY_PATH_PREF_KEY, "")

    override suspend fun forName(name: String) {
        preferences.setString(DIRECTORY_PATH_PREF_KEY, name)
    }

    override suspend fun forFlag(flag: Boolean) {
        preferences.setBoolean(ENABLED_PREF_KEY, flag)
    }

    /**
     * Reads false until forFlag has stored a value.
     */
    override suspend fun forDefault() =
        preferences.getBoolean(ENABLED_PREF_KEY, false)

    private companion object {
        private const val DIRECTORY_PATH_PREF_KEY = "one-log-to-file-directory-path"
        private const val ENABLED_PREF_KEY = "one-log-to-file-enabled"
    }
}
