/*
 * Stores and reads one TagSet per interaction map key as JSON in app preferences, behind the
 * generic AppInstallDataSource contract. The generic overrides cast their key to
 * InteractionMapDataSourceKey and hand off to the typed methods. The typed methods check that the
 * key has a touchpoint, a site key and a thinstance URI, and only then build a preference key.
 * Failures are logged and returned as Result2.Failure instead of being thrown.
 */
package app.interactionmap

import app.interactionmap.TagSet
import app.convert.MxoException
import app.convert.Result2
import app.convert.wrapException
import datasource.AppInstallDataSource
import datasource.DataSourceKey
import app.errors.ErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import app.logging3.Logger2
import app.prefs3.Preferences
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps one TagSet per key as a JSON string in preferences. Only retrieve and update do
 * any work; delete, deleteAll and retrieveAll always log METHOD_NOT_SUPPORTED and return a
 * failure.
 */
class InteractionMapStore(
    private val preferences: Preferences,
    private val jsonFormat: Json,
    private val logger: Logger2,
) : AppInstallDataSource<TagSet> {
    /**
     * The class name is passed as a log and exception attribute to show where a failure came from.
     */
    private val className = InteractionMapStore::class.simpleName

    override suspend fun deleteAll(): Result2<Unit?> {
        val errorCode = ErrorCode.METHOD_NOT_SUPPORTED

        logger.log(errorCode, null, className, "deleteAll")

        return Result2.Failure(MxoException(null, errorCode, className, "deleteAll"))
    }

    /**
     * The casts in these overrides run outside any try, so a key of another type throws
     * ClassCastException to the caller instead of returning a Failure.
     */
    override suspend fun delete(key: DataSourceKey): Result2<Unit?> = removeEntry(key as InteractionMapDataSourceKey)

    override suspend fun fetch(key: DataSourceKey): Result2<TagSet?> = fetchEntry(key as InteractionMapDataSourceKey)

    /**
     * After the cast, overload resolution picks the typed fetchAll below, so this override does
     * not call itself.
     */
    override suspend fun fetchAll(key: DataSourceKey): Result2<Collection<TagSet?>?> = fetchAll(key as InteractionMapDataSourceKey)

    /**
     * A null value fails the cast to TagSet and throws before storeEntry runs.
     */
    override suspend fun upsert(key: DataSourceKey, value: TagSet?): Result2<TagSet> = storeEntry(key as InteractionMapDataSourceKey, value as TagSet)

    // Preference key: "InteractionMap|<thinstance uri>|<site key>|<touchpoint>", plus "|<release id>" when one is set.
    fun buildKey(key: InteractionMapDataSourceKey) = "InteractionMap|${key.thinstance?.uri}|${key.siteKey?.value}|${key.touchpoint}".let { if (key.releaseId?.toString().isNullOrBlank()) it else "$it|${key.releaseId}" }

    suspend fun removeEntry(key: InteractionMapDataSourceKey): Result2<Unit?> {
        val errorCode = ErrorCode.METHOD_NOT_SUPPORTED

        logger.log(errorCode, null, className, "delete")

        return Result2.Failure(MxoException(null, errorCode, className, "delete"))
    }

    suspend fun fetchEntry(key: InteractionMapDataSourceKey): Result2<TagSet?> {
        try {
            val siteKey = key.siteKey?.value
            val thinstance = key.thinstance?.uri?.toString()
            val touchpoint = key.touchpoint

            // The site key and thinstance URI must both be non-blank. If either is blank, the
            // preferences are never touched.
            if (touchpoint.toString().isNotBlank() && !siteKey.isNullOrBlank() && !thinstance.isNullOrBlank()) {
                val preferenceKey = buildKey(key)

                @Suppress("TooGenericExceptionCaught")
                try {
                    val serialized = preferences.readValue(preferenceKey)

                    // A null or empty stored string counts as nothing saved and returns
                    // Success(null), not a failure.
                    if (!serialized.isNullOrEmpty()) {
                        return Result2.Success(jsonFormat.decodeFromString<TagSet?>(serialized))
                    } else {
                        return Result2.Success(null)
                    }
                } catch (error: Throwable) {
                    // Read and decode errors are rethrown as ERROR_SERIALIZING. The outer catch
                    // then logs that exception and wraps it again with wrapException.
                    throw MxoException(error, SystemCodeCommon.ERROR_SERIALIZING)
                }
            } else {
                val errorCode = SystemCodeInteractionMap.INVALID_KEY_FOR_OPERATION

                val attributes = arrayOf(
                    key,
                    "$className#retrieve",
                )

                // The key object and "InteractionMapStore#retrieve" go to both the log and the
                // returned exception, so the two show the same context.
                logger.log(errorCode, null, *attributes)

                return Result2.Failure(MxoException(null, errorCode, *attributes))
            }
        } catch (error: Throwable) {
            // Every exception that reaches this catch is logged here, including the
            // ERROR_SERIALIZING one thrown above.
            logger.error(error)

            return Result2.Failure(wrapException(error))
        }
    }

    suspend fun fetchAll(key: InteractionMapDataSourceKey): Result2<Collection<TagSet?>?> {
        val errorCode = ErrorCode.METHOD_NOT_SUPPORTED

        logger.log(errorCode, null, className, "retrieveAll")

        return Result2.Failure(MxoException(null, errorCode, className, "retrieveAll"))
    }

    /**
     * Encodes the TagSet and writes it under the same preference key that fetchEntry reads,
     * replacing any earlier value.
     */
    suspend fun storeEntry(
        key: InteractionMapDataSourceKey,
        entity: TagSet,
    ): Result2<TagSet> {
        try {
            val siteKey = key.siteKey?.value
            val thinstance = key.thinstance?.uri?.toString()
            val touchpoint = key.touchpoint

            if (touchpoint.toString().isNotBlank() && !siteKey.isNullOrBlank() && !thinstance.isNullOrBlank()) {
                val preferenceKey = buildKey(key)

                @Suppress("TooGenericExceptionCaught")
                try {
                    val serialized = jsonFormat.encodeToString<TagSet?>(entity)

                    preferences.writeValue(preferenceKey, serialized)
                } catch (error: Throwable) {
                    // A failed preferences write is also reported as ERROR_SERIALIZING, because
                    // the encode and the write share this one try.
                    throw MxoException(error, SystemCodeCommon.ERROR_SERIALIZING)
                }

                // On success the same entity that was passed in is returned, not a copy decoded
                // from storage.
                return Result2.Success(entity)
            } else {
                val errorCode = SystemCodeInteractionMap.INVALID_KEY_FOR_OPERATION

                val attributes = arrayOf(
                    key,
                    "$className#update",
                )

                // The failure here is tagged "InteractionMapStore#update", which is how this path
                // differs from the retrieve path in the logs.
                logger.log(errorCode, null, *attributes)

                return Result2.Failure(MxoException(null, errorCode, *attributes))
            }
        } catch (error: Throwable) {
            logger.error(error)

            return Result2.Failure(wrapException(error))
        }
    }
}
