package com.zalbetia.mxo.internal.designtime.authorization

import app.prefs3.Preferences as PreferenceStore
import app.logging3.Logger2 as Logger
import results.ErrorFactory
import app.convert.Result2 as Result
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.AppConfiguration
import com.zalbetia.mxo.internal.configuration.ConfigurationData
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodePreferences
import datasource.DataSource
import requests.RequestContext

/**
 *
 *  RememberMePreferencesDataSource is a concrete implementation of the DataSource interface within
 *  the Data Access Object (DAO) pattern. DataSource is a contract that requires the implementor to define
 *  how to access a collection of preferences located in some arbitrary source. The source of the data is
 *  Android's own SharedPreferences instance.
 *
 *  In the case of RememberMePreferencesDataSource, the main responsibility to build the primary key used
 *  to identify preference objects in the data source.
 *
 */
internal class RememberMePreferencesDataSource(
    private val preferences: PreferenceStore?,
    private val logger: Logger
) : DataSource<RequestContext, Boolean> {
    /**
     * A factory of SharedPreferences keys for querying SharedPreferences.
     * Keys by nature appear magical, but we will privatize the construction of
     * keys to avoid the introduction of errors that can result from improperly built keys.
     */
    private class KeyFactory private constructor() {
        companion object {
            fun buildKey(configurationData: ConfigurationData?, appConfig: AppConfiguration?) =
                KeyFactory().formatKey(configurationData, appConfig)
        }

        /**
         * Returns null when either input is null, and every caller then skips the store and logs a
         * warning.
         */
        private fun formatKey(configurationData: ConfigurationData?, appConfig: AppConfiguration?): String? {
            if (configurationData != null && appConfig != null) {
                // The key is scoped to both identifiers, for example "remember_me-a-b" when they
                // return "a" and "b", so each configuration and app pair keeps its own flag.
                return "remember_me-${configurationData.identifier()}-${appConfig.identifier()}"
            }
            return null
        }
    }

    private val className = RememberMePreferencesDataSource::class.simpleName

    /**
     * Overridable method from DataSource to define the **create** operation for the Data Access Object.
     *
     * @param request RequestContext from which to attempt to obtain configuration and app configuration objects
     * @param data Optional data to upsert, if null the value false will be stored.
     * @return Result object containing the given value
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun upsert(
        request: RequestContext,
        data: Boolean?
    ): Result<Boolean?> {
        // Exceptions from building the key or from the store are returned as a Failure instead of
        // being thrown.
        return try {
            val key = KeyFactory.buildKey(request.configuration(), request.appConfiguration())

            if (key == null) {
                logger.warn(SystemCodePreferences.NULL_KEY)
            } else if (preferences == null) {
                logger.warn(SystemCodePreferences.NULL_SHARED_PREFERENCES)
            } else {
                // A null value is stored as false, but the result still returns the original null.
                preferences.setBoolean(key, data ?: false)
            }

            // Success carries the caller's value even when nothing was written because the key or
            // store was null, so callers cannot tell from the result whether the value was stored.
            Result.Success(data)
        } catch (e: Exception) {
            Result.Failure(ErrorFactory.fromException(e))
        }
    }

    /**
     * Overridable method from DataSource to define the **get** operation for the Data Access Object.
     * This will catch exceptions from which the shared preference cannot be obtained or is not present
     * (where the default value of "false" will be returned).
     *
     * @param request RequestContext from which to attempt to obtain configuration and app configuration objects
     * @return Result object containing a Boolean value.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun retrieve(
        request: RequestContext
    ): Result<Boolean> {
        return try {
            val key = KeyFactory.buildKey(request.configuration(), request.appConfiguration())

            // Unlike upsert and delete, this checks the store before the key, so with both missing
            // only the null store is logged.
            if (preferences == null) {
                logger.warn(SystemCodePreferences.NULL_SHARED_PREFERENCES)
                Result.Success(false)
            } else if (key == null) {
                logger.warn(SystemCodePreferences.NULL_KEY)
                Result.Success(false)
            } else {
                // A key that has never been written reads as false.
                Result.Success(preferences.getBoolean(key, false))
            }
        } catch (e: Exception) {
            Result.Failure(ErrorFactory.fromException(e))
        }
    }

    /**
     * Not supported; logs the attempt and returns a failure.
     */
    override suspend fun retrieveAll(request: RequestContext): Result<List<Boolean>> {
        // This logs the error and returns a Failure rather than throwing.
        logger.error(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, className, "retrieveAll")
        return Result.Failure(
            MXOException(
                null,
                SystemCodeCommon.METHOD_NOT_SUPPORTED,
                className,
                "retrieveAll"
            )
        )
    }

    /**
     * Overridable method from DataSource to define the **delete** operation for the Data Access Object.
     * This will catch exceptions from which the shared preference cannot be obtained or is not present
     * (where the default value of "false" will be set in the SharedPreferences object).
     *
     * @param request RequestContext from which to attempt to obtain configuration and app configuration objects
     * @return Result object containing a boolean value
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun delete(
        request: RequestContext
    ): Result<Boolean> {
        return try {
            val key = KeyFactory.buildKey(request.configuration(), request.appConfiguration())

            if (key == null) {
                logger.warn(SystemCodePreferences.NULL_KEY)
            } else if (preferences == null) {
                logger.warn(SystemCodePreferences.NULL_SHARED_PREFERENCES)
            } else {
                // Deleting writes false rather than removing the entry, so retrieve cannot tell a
                // deleted entry from one never set.
                preferences.setBoolean(key, false)
            }

            // This reports true even when the key or store was null and nothing was cleared.
            Result.Success(true)
        } catch (e: Exception) {
            Result.Failure(ErrorFactory.fromException(e))
        }
    }

    override suspend fun deleteAll(): Result<Nothing> {
        logger.error(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, className, "deleteAll")
        return Result.Failure(
            MXOException(
                null,
                SystemCodeCommon.METHOD_NOT_SUPPORTED,
                className,
                "deleteAll"
            )
        )
    }
}
