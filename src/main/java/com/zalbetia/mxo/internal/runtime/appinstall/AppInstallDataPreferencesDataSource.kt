/*
 * Stores one AppInstallRecord per site and host as a JSON string in a key-value preference store,
 * behind the generic DataSource interface. Both retrieve and upsert derive the key through
 * buildKey, and when no key can be built they skip the store and still succeed. The delete,
 * deleteAll and retrieveAll methods only log METHOD_NOT_SUPPORTED and return a failure. Errors in
 * retrieve and upsert are logged and returned as MXOResult.Failure rather than thrown to the
 * caller.
 */
package com.zalbetia.mxo.internal.runtime.appinstall

import appinstalldata.AppInstallRecord
import appinstalldata.AppInstallRequest
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodePreferences
import datasource.DataSource
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.logging3.Logger2 as Logger
import app.convert.Result2 as MXOResult
import app.convert.toMxoException as toMXOException
import app.prefs3.Preferences as PreferenceStore

internal class AppInstallDataPreferencesDataSource(
    private val preferences: PreferenceStore,
    private val jsonFormat: Json,
    private val logger: Logger
) : DataSource<AppInstallRequest, AppInstallRecord?> {

    /**
     * Class name used as the location tag in the errors logged and the exceptions built here.
     */
    private val simpleName: String? = AppInstallDataPreferencesDataSource::class.simpleName

    override suspend fun delete(request: AppInstallRequest): MXOResult<Unit> {
        // The also block returns from the method, so this path always ends in a Failure after
        // logging the code.
        SystemCodeCommon.METHOD_NOT_SUPPORTED.also {
            logger.logError(it, null, simpleName, "delete")
            return MXOResult.Failure(MXOException(null, it, simpleName, "delete"))
        }
    }

    override suspend fun deleteAll(): MXOResult<Unit> {
        SystemCodeCommon.METHOD_NOT_SUPPORTED.also {
            logger.logError(it, null, simpleName, "deleteAll")
            return MXOResult.Failure(MXOException(null, it, simpleName, "deleteAll"))
        }
    }

    override suspend fun retrieve(request: AppInstallRequest): MXOResult<AppInstallRecord?> {
        return try {
            // With no key there is nothing to look up, so the result is a successful null, the
            // same as a missing entry.
            val key = buildKey(request) ?: return MXOResult.Success(null)
            val record = try {
                // An empty stored string counts as no record; the preference is read once for this
                // check and again for decoding.
                if (preferences.retrieveString(key).isNotEmpty()) {
                    jsonFormat.decodeFromString<AppInstallRecord?>(preferences.retrieveString(key))
                } else {
                    null
                }
            } catch (e: Throwable) {
                // Decode failures are rewrapped with ERROR_SERIALIZING, then the outer catch logs
                // them and turns them into a Failure.
                throw MXOException(e, SystemCodePreferences.ERROR_SERIALIZING)
            }
            MXOResult.Success(record)
        } catch (e: Throwable) {
            logger.log(e)
            MXOResult.Failure(e.toMXOException())
        }
    }

    override suspend fun retrieveAll(request: AppInstallRequest): MXOResult<List<AppInstallRecord?>> {
        SystemCodeCommon.METHOD_NOT_SUPPORTED.also {
            logger.logError(it, null, "AppInstallDataPreferencesDataSource", "retrieveAll")
            return MXOResult.Failure(MXOException(null, it, simpleName, "retrieveAll"))
        }
    }

    override suspend fun upsert(request: AppInstallRequest, data: AppInstallRecord?): MXOResult<AppInstallRecord?> {
        return try {
            val key = buildKey(request)
            // With no key nothing is written, yet the method still returns Success with the given
            // data.
            if (key != null) {
                try {
                    // A null record is stored as the JSON text null, which is not empty, so
                    // retrieve decodes it back to a null record.
                    preferences.storeString(key, jsonFormat.encodeToString<AppInstallRecord?>(data))
                } catch (e: Throwable) {
                    throw MXOException(e, SystemCodePreferences.ERROR_SERIALIZING)
                }
            }
            MXOResult.Success(data)
        } catch (e: Throwable) {
            logger.log(e)
            MXOResult.Failure(e.toMXOException())
        }
    }

    // The key is only built when both the site name and the thinstance host are present
    private fun buildKey(request: AppInstallRequest): String? {
        val siteName = request.siteKey?.name
        val host = request.thinstance?.uri?.host
        // Empty strings are rejected as well as nulls; for example, site "shop" and host
        // "example.com" give "shop-example.com-app-install-data-generic-key".
        return if (!siteName.isNullOrEmpty() && !host.isNullOrEmpty()) {
            "$siteName-$host-app-install-data-generic-key"
        } else {
            null
        }
    }
}
