package app.prefs3

/**
 * The SDK's key-value store. The calls suspend, since they read and write the file.
 */
interface Preferences {
    suspend fun getString(key: String, defaultValue: String): String?

    suspend fun getString(key: String): String = getString(key, "") ?: ""

    suspend fun putString(key: String, value: String)

    suspend fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    suspend fun putBoolean(key: String, value: Boolean)

    suspend fun getLong(key: String, defaultValue: Long): Long

    suspend fun putLong(key: String, value: Long)

    suspend fun getAll(): Map<String, Any?>

    suspend fun remove(key: String)

    suspend fun edit(function: PreferenceEditor.() -> Unit)

    suspend fun commit(function: PreferenceEditor.() -> Unit) = edit(function)

    /**
     * Changes made together in [edit].
     */
    interface PreferenceEditor {
        fun remove(key: String)
    }

    // The other names that callers give the calls above.

    suspend fun setString(key: String, value: String) = putString(key, value)

    suspend fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    suspend fun setLong(key: String, value: Long) = putLong(key, value)

    suspend fun get(key: String, defaultValue: Long): Long = getLong(key, defaultValue)

    suspend fun get(key: String, defaultValue: Boolean): Boolean = getBoolean(key, defaultValue)

    suspend fun put(key: String, value: Long) = putLong(key, value)

    suspend fun put(key: String, value: Boolean) = putBoolean(key, value)

    suspend fun put(key: String, value: String) = putString(key, value)

    /**
     * The text stored under [key], or null when there is none.
     */
    suspend fun readValue(key: String): String? = getString(key, "")?.takeUnless { it.isEmpty() }

    suspend fun retrieveString(key: String): String? = readValue(key)

    suspend fun read(key: String): String? = readValue(key)

    suspend fun writeValue(key: String, value: String) = putString(key, value)

    suspend fun storeString(key: String, value: String) = putString(key, value)

    suspend fun write(key: String, value: String) = putString(key, value)
}
