package app.datasource

import app.convert.Result2
import datasource.AppInstallDataSource
import datasource.DataSourceKey

/**
 * The remember-me flags, one per key [K]: read, cleared and saved under the names the store gives
 * them, and reached as an [AppInstallDataSource] by the epics.
 */
interface RememberMeDataSource<K : DataSourceKey, V> : AppInstallDataSource<V> {
    suspend fun getToken(key: K): Result2<V?>

    suspend fun removeToken(key: K): Result2<V?>

    suspend fun saveToken(key: K, flag: V?): Result2<V?>

    suspend fun retrieveAll(key: K): Result2<V?>

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetch(key: DataSourceKey): Result2<V?> = getToken(key as K)

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchAll(key: DataSourceKey): Result2<Collection<V?>?> =
        when (val all = retrieveAll(key as K)) {
            is Result2.Success -> Result2.Success(listOf(all.value))
            is Result2.Failure -> all
        }

    @Suppress("UNCHECKED_CAST")
    override suspend fun upsert(key: DataSourceKey, value: V?): Result2<V?> = saveToken(key as K, value)

    @Suppress("UNCHECKED_CAST")
    override suspend fun delete(key: DataSourceKey): Result2<*> = removeToken(key as K)
}
