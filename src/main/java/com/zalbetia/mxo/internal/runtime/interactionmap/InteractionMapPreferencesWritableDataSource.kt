/*
 * Stores and loads interaction map records as JSON strings in a preferences store, each under a
 * string key built from the request key's thinstance URI, site key value, touchpoint and optional
 * entity id. Only retrieve and upsert act on stored data, and both follow the same order: check
 * the key, build the key string, then decode or encode. Every outcome comes back as a Result.Ok or
 * Result.Err typed as Any, so callers must check which one they got.
 */
package com.zalbetia.mxo.internal.runtime.interactionmap

import app.logging3.Logger2 as Logger
import app.prefs3.Preferences as PreferenceStore
import app.convert.Result2 as Result
import app.convert.toMxoException as toMXOException
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import com.zalbetia.mxo.internal.systemcodes.SystemCodePreferences
import datasource.DataSource
import f8.InteractionMapKey
import f8.InteractionMapRecord
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The [InteractionMapPreferencesWritableDataSource] class implements [DataSource] interface
 * for [InteractionMapRecord] type, using [PreferenceStore], [Json] and [Logger] dependencies.
 */
internal class InteractionMapPreferencesWritableDataSource constructor(
    private val preferences: PreferenceStore,
    private val jsonFormat: Json,
    private val logger: Logger
) : DataSource<InteractionMapKey, InteractionMapRecord> {
    /**
     * Passed to each log and error call to identify where the error came from.
     */
    private val className = InteractionMapPreferencesWritableDataSource::class.simpleName

    /**
     * Unsupported: logs METHOD_NOT_SUPPORTED and returns the same code inside Result.Err, leaving
     * stored data as it is.
     */
    override suspend fun delete(request: InteractionMapKey): Any {
        logger.error(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, className, "delete")
        return Result.Err(MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, className, "delete"))
    }

    /**
     * Unsupported like delete, so stored records can't be removed through this class.
     */
    override suspend fun deleteAll(): Any {
        logger.error(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, className, "deleteAll")
        return Result.Err(MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, className, "deleteAll"))
    }

    /**
     * Returns Ok with the decoded record, Ok(null) when the stored string is empty, or Err for a
     * bad key or a failed read or decode.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun retrieve(request: InteractionMapKey): Any {
        return try {
            val thinstance = request.thinstance
            val siteKey = request.siteKey
            // A key needs a touchpoint, a site key value and a thinstance URI
            if (request.touchpoint.toString().isBlank() ||
                siteKey?.value.isNullOrBlank() ||
                thinstance?.uri?.toString().isNullOrBlank()
            ) {
                logger.error(
                    SystemCodeInteractionMap.INVALID_KEY_FOR_OPERATION,
                    null,
                    request,
                    "$className#retrieve"
                )
                // This return leaves before the outer catch, so a bad key is reported through
                // logger.error and not through logger.log.
                return Result.Err(
                    MXOException(
                        null,
                        SystemCodeInteractionMap.INVALID_KEY_FOR_OPERATION,
                        request,
                        "$className#retrieve"
                    )
                )
            }
            val key = buildKey(request)
            // The inner catch tags read and decode failures with ERROR_SERIALIZING; the outer
            // catch then logs that exception and returns it as Err.
            val record = try {
                if (preferences.getString(key).isNotEmpty()) {
                    jsonFormat.decodeFromString<InteractionMapRecord?>(preferences.getString(key))
                } else {
                    null
                }
            } catch (error: Throwable) {
                throw MXOException(error, SystemCodePreferences.ERROR_SERIALIZING)
            }
            Result.Ok(record)
        } catch (error: Throwable) {
            // Any other failure is also logged and returned as Err, so errors reach the caller as
            // values instead of exceptions.
            logger.log(error)
            Result.Err(error.toMXOException())
        }
    }

    /**
     * Unsupported: one key addresses at most one stored string, and there is no listing of keys
     * here.
     */
    override suspend fun retrieveAll(request: InteractionMapKey): Any {
        logger.error(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, className, "retrieveAll")
        return Result.Err(MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, className, "retrieveAll"))
    }

    /**
     * Writes the whole encoded record over whatever is stored under the key, then returns Ok
     * holding the same data instance it was given.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun upsert(request: InteractionMapKey, data: InteractionMapRecord): Any {
        return try {
            val thinstance = request.thinstance
            val siteKey = request.siteKey
            // A key needs a touchpoint, a site key value and a thinstance URI
            if (request.touchpoint.toString().isBlank() ||
                siteKey?.value.isNullOrBlank() ||
                thinstance?.uri?.toString().isNullOrBlank()
            ) {
                logger.error(
                    SystemCodeInteractionMap.INVALID_KEY_FOR_OPERATION,
                    null,
                    request,
                    "$className#update"
                )
                return Result.Err(
                    MXOException(
                        null,
                        SystemCodeInteractionMap.INVALID_KEY_FOR_OPERATION,
                        request,
                        "$className#update"
                    )
                )
            }
            val key = buildKey(request)
            // The encoding runs inside this try, so an encoding failure is reported with the same
            // ERROR_SERIALIZING code as a failed write.
            try {
                preferences.putString(
                    key,
                    jsonFormat.encodeToString<InteractionMapRecord?>(data)
                )
            } catch (error: Throwable) {
                throw MXOException(error, SystemCodePreferences.ERROR_SERIALIZING)
            }
            Result.Ok(data)
        } catch (error: Throwable) {
            logger.log(error)
            Result.Err(error.toMXOException())
        }
    }

    /**
     * For thinstance URI t1, site key s1 and touchpoint tp, the result is InteractionMap|t1|s1|tp;
     * with entity id e9, it is InteractionMap|t1|s1|tp|e9.
     */
    fun buildKey(key: InteractionMapKey): String {
        return ("InteractionMap|" + key.thinstance?.uri + "|" + key.siteKey?.value + "|" + key.touchpoint).let {
            // The entity id is appended only when its text is not blank, so records with and
            // without an entity id are stored under separate keys.
            if (!key.entityId?.toString().isNullOrBlank()) it + "|" + key.entityId else it
        }
    }
}
