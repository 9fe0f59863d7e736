/*
 * Keeps a per-site remember-me flag as a boolean in preferences, keyed by site key and thinstance
 * URI. Get, save and remove each build the key first. If the key or the preferences object is
 * missing, they log it and return a success default without touching storage. Any exception they
 * hit is returned as a wrapped failure, never thrown. Remove writes false instead of deleting the
 * entry. Bulk retrieval and bulk deletion are refused with a logged not-supported failure.
 */
package app.auth

import app.convert.ExceptionUtils
import app.convert.MxoException
import app.convert.Result2
import app.datasource.RememberMeDataSource
import app.errors.ErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2
import app.prefs3.Preferences
import app.release.SiteKey
import app.release.Thinstance

internal class RememberMeTokenStore(
    private val preferences: Preferences?,
    private val logger: Logger2,
) : RememberMeDataSource<RememberMeDataSourceKey, Boolean> {
    /**
     * Used as the location in not-supported log entries and failures.
     */
    private val className = RememberMeTokenStore::class.simpleName

    /**
     * A missing preferences object or key yields Success(false), so callers see remember-me as off
     * rather than as an error.
     */
    override suspend fun getToken(key: RememberMeDataSourceKey): Result2<Boolean?> {
        return try {
            val dsKey = buildKey(key.siteKey, key.thinstance)
            if (preferences == null) {
                logger.debug(ErrorCode.NULL_SHARED_PREFERENCES)
                return Result2.Success(false)
            }

            if (dsKey == null) {
                logger.debug(ErrorCode.NULL_KEY)
                return Result2.Success(false)
            }

            Result2.Success(preferences.get(dsKey, false))
        } catch (exception: Exception) {
            Result2.Failure(ExceptionUtils.wrapException(exception))
        }
    }

    override suspend fun removeToken(key: RememberMeDataSourceKey): Result2<Boolean?> {
        return try {
            val dsKey = buildKey(key.siteKey, key.thinstance)
            if (dsKey == null) {
                logger.debug(ErrorCode.NULL_KEY)
                // Reports removal as done even though nothing was written.
                return Result2.Success(true)
            }

            if (preferences == null) {
                logger.debug(ErrorCode.NULL_SHARED_PREFERENCES)
                return Result2.Success(true)
            }

            // Clears by overwriting with false, so the entry stays in preferences.
            preferences.put(dsKey, false)
            Result2.Success(true)
        } catch (exception: Exception) {
            Result2.Failure(ExceptionUtils.wrapException(exception))
        }
    }

    /**
     * Every success path echoes the caller's flag unchanged, even when nothing is stored. A null
     * flag is stored as false, so saveToken(k, null) stores false but returns Success(null).
     */
    override suspend fun saveToken(key: RememberMeDataSourceKey, flag: Boolean?): Result2<Boolean?> {
        return try {
            val dsKey = buildKey(key.siteKey, key.thinstance)
            if (dsKey == null) {
                logger.debug(ErrorCode.NULL_KEY)
                return Result2.Success(flag)
            }

            if (preferences == null) {
                logger.debug(ErrorCode.NULL_SHARED_PREFERENCES)
                return Result2.Success(flag)
            }

            preferences.put(dsKey, flag ?: false)

            Result2.Success(flag)
        } catch (exception: Exception) {
            Result2.Failure(ExceptionUtils.wrapException(exception))
        }
    }

    /**
     * This store does not support this call: it logs and returns a failure carrying
     * METHOD_NOT_SUPPORTED, with this class name as the location.
     */
    override suspend fun retrieveAll(key: RememberMeDataSourceKey): Result2<Boolean?> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, method = "retrieveAll", location = className)
        return Result2.Failure(MxoException(errorCode = SystemCodeCommon.METHOD_NOT_SUPPORTED, method = "retrieveAll", location = className))
    }

    /**
     * Refused the same way as retrieveAll, so nothing is ever cleared.
     */
    override suspend fun deleteAll(): Result2<Boolean?> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, method = "deleteAll", location = className)
        return Result2.Failure(MxoException(errorCode = SystemCodeCommon.METHOD_NOT_SUPPORTED, method = "deleteAll", location = className))
    }

    private companion object {
        // Preference key per site and thinstance; null when either is missing.
        private fun buildKey(siteKey: SiteKey?, thinstance: Thinstance?): String? {
            // For example, a site key value of s1 and a thinstance uri of u give remember_me-s1-u.
            return if (siteKey != null && thinstance != null) {
                "remember_me-${siteKey.value}-${thinstance.uri}"
            } else {
                null
            }
        }
    }
}
