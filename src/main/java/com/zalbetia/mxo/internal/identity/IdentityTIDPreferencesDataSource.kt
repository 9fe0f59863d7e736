package com.zalbetia.mxo.internal.identity

import datasource.DataSource
import app.logging3.Logger2 as Logger
import app.prefs3.Preferences as PreferenceStore
import request.TidRequest
import results.ErrorFactory
import app.convert.Result2
import tid.Identity

/**
 * Data source implementation for managing TID values in preferences.
 *
 * @property preferences Storage for persisting TID values.
 * @property logger Used for reporting all warnings and errors.
 */
public class IdentityTIDPreferencesDataSource(
    private val preferences: PreferenceStore,
    private val logger: Logger,
) : DataSource<TidRequest, Identity> {

    /**
     * Deletes all stored TID values from preferences.
     * Only removes string values whose keys end with "tid-preference".
     *
     * @return A [Result2] indicating success ([Result2.Success]) or failure ([Result2.Failure]).
     */
    override suspend fun deleteAll(): Result2<Boolean> {
        return try {
            val preferences = retrieveAllEntries()
            // Entries under a matching key whose value is not a String are left in place.
            val tidKeys = preferences.filter { it.value is String }.keys
            // All removals go into a single commit block rather than one write per key.
            this.preferences.commit {
                tidKeys.forEach {
                    remove(it)
                }
            }
            Result2.Success(true)
        } catch (e: Throwable) {
            // Handle error and return a Failure result.
            logger.error(e)
            Result2.Failure(ErrorFactory.fromThrowable(e))
        }
    }

    /**
     * Deletes a specific TID value from preferences.
     *
     * @param request The request to construct the key used for deletion.
     * @return A [Result2] indicating success ([Result2.Success]) or failure ([Result2.Failure]).
     */
    override suspend fun delete(request: TidRequest): Result2<Boolean> {
        return try {
            preferences.remove(request.buildPreferenceKey())
            Result2.Success(true)
        } catch (e: Throwable) {
            // Handle error and return a Failure result.
            logger.error(e)
            Result2.Failure(ErrorFactory.fromThrowable(e))
        }
    }

    /**
     * Retrieves all stored TID values from preferences.
     *
     * @param request The request wrapper; not needed to find the stored values.
     * @return A [Result2] containing a list of TID values ([Result2.Success]) or an error ([Result2.Failure]).
     */
    override suspend fun retrieveAll(request: TidRequest): Result2<List<Identity>> {
        return try {
            val preferences = retrieveAllEntries()
            Result2.Success(
                preferences
                    .mapNotNull { it.value as? String }
                    .map { Identity(it) },
            )
        } catch (e: Throwable) {
            // Handle error and return a Failure result.
            logger.error(e)
            Result2.Failure(ErrorFactory.fromThrowable(e))
        }
    }

    /**
     * Retrieves a specific TID value from preferences.
     *
     * @param request The request to construct the key for retrieving the value.
     * @return A [Result2] containing the TID value ([Result2.Success]) or an error ([Result2.Failure]).
     */
    override suspend fun retrieve(request: TidRequest): Result2<Identity> {
        return try {
            // A missing key yields Identity("") as a Success, not a Failure.
            val value = preferences.getString(request.buildPreferenceKey(), "")
            Result2.Success(Identity(value))
        } catch (e: Throwable) {
            // Handle error and return a Failure result.
            logger.error(e)
            Result2.Failure(ErrorFactory.fromThrowable(e))
        }
    }

    /**
     * Inserts or updates a TID value in preferences.
     *
     * @param request The request wrapper containing necessary metadata.
     * @param value The TID value to store.
     * @return A [Result2] containing the upserted TID value ([Result2.Success]) or an error ([Result2.Failure]).
     */
    override suspend fun upsert(
        request: TidRequest,
        value: Identity?,
    ): Result2<Identity?> {
        return try {
            val key = request.buildPreferenceKey()
            // A null value is written as an empty string rather than removed, so the key still
            // exists and retrieveAll includes it.
            preferences.putString(key, value?.value ?: "")
            Result2.Success(value)
        } catch (e: Throwable) {
            // Handle error and return a Failure result.
            logger.error(e)
            Result2.Failure(ErrorFactory.fromThrowable(e))
        }
    }

    /**
     * Constructs the key used for identifying TID values in preferences.
     *
     * @return A string key for the preference entry.
     */
    private fun TidRequest.buildPreferenceKey(): String {
        val siteId = siteKey?.value.orEmpty()
        val thinstanceUrl = thinstance?.uri?.toString().orEmpty()
        // A missing site key or thinstance becomes an empty part, so every request lacking both
        // shares the key "--tid-preference".
        return "$siteId-$thinstanceUrl-tid-preference"
    }

    /**
     * Retrieves all entries from preferences that match the TID key structure.
     *
     * @return A map of key-value pairs filtered to include only TID-related entries.
     */
    private suspend fun retrieveAllEntries(): Map<String, Any?> {
        return preferences.getAll()
            .filterKeys { key ->
                key.split("-").takeLast(2).joinToString("-") == "tid-preference"
            }
    }
}
