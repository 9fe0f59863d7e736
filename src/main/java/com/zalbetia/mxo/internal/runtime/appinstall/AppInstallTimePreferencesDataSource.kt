package com.zalbetia.mxo.internal.runtime.appinstall

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import datasource.DataSource
import app.logging3.Logger2 as Logger
import requests.AppInstallTimeRequest
import results.ErrorFactory
import app.convert.Result2 as Result
import app.prefs3.Preferences as PreferenceStore

/**
 * Keeps a single Long under one fixed key, whatever the request. Only retrieve and upsert are
 * supported.
 */
internal class AppInstallTimePreferencesDataSource(
    private val preferences: PreferenceStore,
    private val logger: Logger,
) : DataSource<AppInstallTimeRequest, Long> {
    /**
     * Gets the simple name of the class. This value is wrapped in a nullable String object, because
     * it can be null if the class is a local or anonymous class.
     */
    private val simpleName: String? = AppInstallTimePreferencesDataSource::class.simpleName

    /**
     * Returns the stored app install time, or 0L if nothing has been stored.
     */
    override suspend fun retrieve(request: AppInstallTimeRequest): Result {
        return try {
            // The 0L default also stands for "never stored", so a stored 0L reads the same as no
            // value.
            Result.Success(preferences.getLong("app-install-time-generic-key", 0L))
        } catch (e: Throwable) {
            Result.Failure(ErrorFactory.fromThrowable(e))
        }
    }

    /**
     * Stores the given [value] for the given request, storing 0L when [value] is null.
     */
    override suspend fun upsert(request: AppInstallTimeRequest, value: Long?): Result {
        return try {
            // A null value is written as 0L, which later reads back as unset. The Success still
            // carries the original null.
            preferences.setLong("app-install-time-generic-key", value ?: 0L)
            Result.Success(value)
        } catch (e: Throwable) {
            Result.Failure(ErrorFactory.fromThrowable(e))
        }
    }

    /**
     * Unsupported operations log the error and return a Failure instead of throwing.
     */
    override suspend fun delete(request: AppInstallTimeRequest): Result =
        Result.Failure(
            MXOException(
                null,
                SystemCodeCommon.METHOD_NOT_SUPPORTED,
                simpleName,
                "delete"
            ).also {
                logger.error(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, simpleName, "delete")
            }
        )

    override suspend fun retrieveAll(request: AppInstallTimeRequest): Result =
        Result.Failure(
            MXOException(
                null,
                SystemCodeCommon.METHOD_NOT_SUPPORTED,
                simpleName,
                "retrieveAll"
            ).also {
                logger.error(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, simpleName, "retrieveAll")
            }
        )

    override suspend fun deleteAll(): Result =
        Result.Failure(
            MXOException(
                null,
                SystemCodeCommon.METHOD_NOT_SUPPORTED,
                simpleName,
                "deleteAll"
            ).also {
                logger.error(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, simpleName, "deleteAll")
            }
        )
}
