package app.interaction

import app.convert.Result2
import app.release.SiteKey
import app.release.Thinstance
import app.release.Touchpoint
import datasource.DataSourceKey

/**
 * The store of interactions that wait to be sent: each kept as an [InteractionRecord] under its
 * [RecordId].
 */
interface DelayedDataSource {
    suspend fun read(key: DataSourceKey): Result2<InteractionRecord?>

    suspend fun write(key: DataSourceKey, value: Any?): Result2<InteractionRecord?>

    suspend fun readAll(key: DataSourceKey): Result2<List<InteractionRecord>>

    suspend fun delete(key: DataSourceKey): Result2<Boolean>

    suspend fun deleteAll(): Result2<Boolean>

    /**
     * Fills the site key, thinstance and touchpoint of the rows stored before they were known.
     */
    suspend fun replacePlaceholders(siteKey: SiteKey?, thinstance: Thinstance?, touchpoint: Touchpoint?): Result2<Int>

    // The other names that callers give the calls above.

    suspend fun save(key: DataSourceKey, value: Any?) = write(key, value)

    suspend fun remove(key: DataSourceKey) = delete(key)

    suspend fun fetch() = readAll(RecordId.EMPTY)

    suspend fun updatePlaceholders(siteKey: SiteKey?, thinstance: Thinstance?, touchpoint: Touchpoint?) =
        replacePlaceholders(siteKey, thinstance, touchpoint)
}
