package datasource

import app.convert.Result2

/**
 * Reads and writes the entities [V] that a request [K] names, in preferences, the database or over
 * HTTP. Each call answers with a [Result2]; an operation that a source does not support answers
 * with a failure.
 */
interface DataSource<K, V> {
    suspend fun retrieve(request: K): Result2<V?>

    suspend fun retrieveAll(request: K): Result2<List<V>?>

    suspend fun upsert(request: K, value: V?): Result2<V?>

    suspend fun delete(request: K): Result2<*>

    suspend fun deleteAll(): Result2<*>
}
