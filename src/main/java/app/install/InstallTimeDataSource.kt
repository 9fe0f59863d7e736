/*
 * Keeps a single install timestamp in Preferences under one fixed key, so the DataSourceKey
 * argument never changes what is read or written. fetch and upsert turn any thrown error into a
 * Failure through toMxoException. The delete and list operations only log METHOD_NOT_SUPPORTED and
 * return a matching Failure.
 */
package app.install

import app.convert.MxoException
import app.convert.Result2
import app.convert.toMxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2 as Logger
import datasource.AppInstallDataSource
import datasource.DataSourceKey
import app.prefs3.Preferences

internal class InstallTimeDataSource(private val preferences: Preferences, private val logger: Logger) :
    AppInstallDataSource<Long> {

    private val tag = InstallTimeDataSource::class.simpleName

    override suspend fun fetch(key: DataSourceKey): Result2<Long?> =
        try {
            Result2.Success(preferences.get("app-install-time-generic-key", 0L))
        } catch (e: Throwable) {
            Result2.Failure(e.toMxoException())
        }

    /**
     * Nothing is removed; callers always get a Failure.
     */
    override suspend fun deleteAll(): Result2<Unit> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "deleteAll")
        return Result2.Failure(MxoException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "deleteAll"))
    }

    override suspend fun upsert(key: DataSourceKey, value: Long?): Result2<Long?> =
        try {
            // A null value is stored as 0L, but the Success still carries the original null. A
            // caller writing null gets null back while 0 is what sits in preferences.
            val installTime: Long = if (value == null) {
                0L
            } else {
                value
            }
            preferences.put("app-install-time-generic-key", installTime)
            Result2.Success(value)
        } catch (e: Throwable) {
            Result2.Failure(e.toMxoException())
        }

    override suspend fun fetchAll(key: DataSourceKey): Result2<List<Long>> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "retrieveAll")
        return Result2.Failure(MxoException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "retrieveAll"))
    }

    override suspend fun delete(key: DataSourceKey): Result2<Unit> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "delete")
        return Result2.Failure(MxoException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "delete"))
    }
}
