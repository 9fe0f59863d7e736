package app.cache

internal interface CacheStorage {

    suspend fun queryValid(
        key: String,
        appVersion: String,
        now: Long
    ): CacheEntity?

    suspend fun insert(entity: CacheEntity): Long

    suspend fun deleteByKey(key: String)

    suspend fun get(key: String): CacheEntity?

    // Removes any entry stored under the same key before inserting the new one.
    suspend fun replaceEntry(entry: CacheEntity) {
        // Delete and insert are separate calls; if insert fails, the key is left with no entry.
        deleteByKey(entry.key)
        insert(entry)
    }
}
