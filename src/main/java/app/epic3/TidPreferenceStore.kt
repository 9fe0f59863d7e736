/*
 * Stores trace ids as string preferences, one per key built from a site key and a thinstance URI.
 * The data-source overrides cast each incoming key to IdentityTidDataSourceKey and hand off to the
 * typed methods. Every typed method catches any Throwable, logs it and returns a wrapped failure
 * instead of throwing. Bulk reads and deletes do not rebuild per-key names; they scan all
 * preferences for the shared suffix.
 */
package app.epic3

import app.convert.Result2
import app.convert.wrapException
import app.logging3.Logger2
import app.model2.TID as TraceId
import app.prefs3.Preferences
import datasource.AppInstallDataSource
import datasource.DataSourceKey

class TidPreferenceStore(
    private val preferences: Preferences,
    private val logger: Logger2
) : AppInstallDataSource<TraceId> {

    /**
     * Each missing part becomes empty, so site key "abc" with no thinstance gives
     * "abc--tid-preference"; two keys whose parts differ only by where a dash falls can map to the
     * same name.
     */
    private fun buildPreferenceKey(key: IdentityTidDataSourceKey): String {
        val siteKey: String? = key.siteKey?.value
        val thinstanceUri: String? = key.thinstance?.uri?.toString()
        val siteKeyOrEmpty = siteKey ?: ""
        val thinstanceUriOrEmpty = thinstanceUri ?: ""
        return "$siteKeyOrEmpty-$thinstanceUriOrEmpty-tid-preference"
    }

    // Keeps only the preferences whose key ends in "tid-preference".
    private suspend fun loadTidEntries(): Map<String, Any?> {
        val allPreferences = preferences.getAll()
        val filtered = buildMap<String, Any?> {
            for (entry in allPreferences) {
                // Rejoining the last two dash-separated tokens tests the suffix, so
                // "abc-x-tid-preference" matches while "abc-tidpreference" does not.
                val tokens = entry.key.split("-")
                val suffix = tokens.takeLast(2)
                val suffixString = suffix.joinToString("-")
                val isTidPref = suffixString == "tid-preference"
                if (isTidPref) {
                    put(entry.key, entry.value)
                }
            }
        }
        return filtered
    }

    override suspend fun fetch(key: DataSourceKey): Result2<TraceId> {
        // The cast runs before readTid's try block, so a key of another type throws a
        // ClassCastException to the caller rather than returning a failure.
        return readTid(key as IdentityTidDataSourceKey)
    }

    override suspend fun upsert(key: DataSourceKey, tid: TraceId?): Result2<TraceId?> {
        return storeTid(key as IdentityTidDataSourceKey, tid as TraceId?)
    }

    override suspend fun fetchAll(key: DataSourceKey): Result2<List<TraceId>> {
        return getAllTids(key as IdentityTidDataSourceKey)
    }

    override suspend fun delete(key: DataSourceKey): Result2<Boolean> {
        return deleteTid(key as IdentityTidDataSourceKey)
    }

    override suspend fun deleteAll(): Result2<Boolean> {
        return try {
            val entries = loadTidEntries()
            // Only entries holding String values are removed; a suffix-matched entry of another
            // type stays.
            val stringKeys = entries.filter { it.value is String }.keys
            preferences.commit { for (key in stringKeys) remove(key) }
            Result2.Success(true)
        } catch (ex: Throwable) {
            logger.error(ex)
            Result2.Failure(wrapException(ex))
        }
    }

    suspend fun deleteTid(key: IdentityTidDataSourceKey): Result2<Boolean> {
        return try {
            val preferenceKey = buildPreferenceKey(key)
            preferences.remove(preferenceKey)
            Result2.Success(true)
        } catch (ex: Throwable) {
            logger.error(ex)
            Result2.Failure(wrapException(ex))
        }
    }

    suspend fun readTid(key: IdentityTidDataSourceKey): Result2<TraceId> {
        return try {
            val preferenceKey = buildPreferenceKey(key)
            // A missing entry reads back as the same default that storeTid writes for a null tid,
            // so the two cases look alike here.
            val successValue = preferences.getString(preferenceKey, "")
            val traceId = TraceId(successValue.orEmpty())
            Result2.Success(traceId)
        } catch (ex: Throwable) {
            logger.error(ex)
            Result2.Failure(wrapException(ex))
        }
    }

    suspend fun getAllTids(key: IdentityTidDataSourceKey): Result2<List<TraceId>> {
        return try {
            val entries = loadTidEntries()
            // Collects every suffix-matched String value, across all sites and thinstances, in the
            // filtered map's order.
            val tokens = entries.values.filterIsInstance<String>()
            val tids = tokens.map { TraceId(it) }
            Result2.Success(tids)
        } catch (ex: Throwable) {
            logger.error(ex)
            Result2.Failure(wrapException(ex))
        }
    }

    suspend fun storeTid(key: IdentityTidDataSourceKey, tid: TraceId?): Result2<TraceId?> {
        return try {
            val preferenceKey = buildPreferenceKey(key)
            // A missing tid is stored as an empty string.
            preferences.putString(preferenceKey, tid?.value ?: "")
            // Echoes the tid exactly as passed, null included, not the value written.
            Result2.Success(tid)
        } catch (ex: Throwable) {
            logger.error(ex)
            Result2.Failure(wrapException(ex))
        }
    }
}
