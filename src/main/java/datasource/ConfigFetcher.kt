package datasource

import app.convert.Result2

/**
 * Reads the entities that a key [K] names; [V] is what one read gives.
 */
interface ConfigFetcher<K, out V> {
    suspend fun retrieve(key: K): Result2<V>

    suspend fun retrieveAll(key: K): Result2<*> = fetch(key)

    suspend fun fetch(key: K): Result2<V> = retrieve(key)
}
