package datasource

import app.convert.Result2

/**
 * Reads and writes the entities [V] that a [DataSourceKey] names. An operation that a source does
 * not support answers with a failure.
 */
interface AppInstallDataSource<V> {
    suspend fun fetch(key: DataSourceKey): Result2<V?>

    suspend fun fetchAll(key: DataSourceKey): Result2<Collection<V?>?>

    suspend fun upsert(key: DataSourceKey, value: V?): Result2<V?>

    suspend fun delete(key: DataSourceKey): Result2<*>

    suspend fun deleteAll(): Result2<*>

    // The other names that callers give the calls above.

    suspend fun read(key: DataSourceKey): Result2<V?> = fetch(key)

    suspend fun retrieve(key: DataSourceKey): Result2<V?> = fetch(key)

    suspend fun write(key: DataSourceKey, value: V?): Result2<V?> = upsert(key, value)

    suspend fun save(query: DataSourceKey, value: V? = null): Result2<V?> = upsert(query, value)

    suspend fun put(key: DataSourceKey, value: V?): Result2<V?> = upsert(key, value)

    suspend fun store(key: DataSourceKey, value: V?): Result2<V?> = upsert(key, value)
}

/** The credentials' and remember-me data sources, as the login's failure handling reaches them. */
typealias CredentialAppInstallDataSource = AppInstallDataSource<Any?>
