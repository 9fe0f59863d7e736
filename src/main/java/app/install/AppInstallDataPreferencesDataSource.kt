/*
 * Keeps one AppInstallData value per site key and host as JSON text in preferences. The generic
 * interface methods cast their key and value to the concrete types and pass them to load, store,
 * delete and retrieveAll. buildKeyName derives the preference key used by both load and store, and
 * when it yields null neither method touches preferences. Read, write and decode errors are
 * logged, wrapped as MxoException and returned as Result2.Failure rather than thrown. Delete,
 * retrieve-all and delete-all are reported as unsupported.
 */
package app.install

import app.convert.MxoException
import app.convert.Result2
import app.convert.toMxoException as asAnyException
import datasource.AppInstallDataSource
import datasource.DataSourceKey
import app.errors.ErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2
import app.prefs3.Preferences
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Data source for application install data, backed by preferences.
 */
internal class AppInstallDataPreferencesDataSource(
  private val preferences: Preferences,
  private val jsonFormat: Json,
  private val logger: Logger2
) : AppInstallDataSource<AppInstallData> {

  private val tag = AppInstallDataPreferencesDataSource::class.simpleName

  /**
   * The cast runs before load's try blocks, so a key of another DataSourceKey type throws from
   * here instead of becoming a Failure.
   */
  override suspend fun fetch(key: DataSourceKey): Result2<AppInstallData?> = load(key as AppInstallDataSourceKey)

  /**
   * A null value fails the cast to AppInstallData and throws before store runs, so nothing is
   * written.
   */
  override suspend fun upsert(key: DataSourceKey, value: AppInstallData?): Result2<AppInstallData> = store(key as AppInstallDataSourceKey, value as AppInstallData)

  override suspend fun fetchAll(key: DataSourceKey): Result2<List<AppInstallData>> = retrieveAll(key as AppInstallDataSourceKey)

  override suspend fun delete(key: DataSourceKey): Result2<Unit> = delete(key as AppInstallDataSourceKey)

  /**
   * Only logs METHOD_NOT_SUPPORTED and returns a Failure; preferences are left untouched.
   */
  override suspend fun deleteAll(): Result2<Unit> {
    val appInstallDataNotSupported = ErrorCode.METHOD_NOT_SUPPORTED
    logger.log(appInstallDataNotSupported, null, tag, "deleteAll")
    return Result2.Failure(MxoException(null, appInstallDataNotSupported, tag, "deleteAll"))
  }

  /**
   * Both parts must be non-null and non-empty; for example, site key "abc" and a URI whose host is
   * "example.com" give "abc-example.com-app-install-data-generic-key".
   */
  private fun buildKeyName(key: AppInstallDataSourceKey): String? {
    val siteKeyString = key.siteKey?.value
    // A URI without a host, such as a relative one, yields null here and so no key name.
    val thinstanceDomainString = key.thinstance?.uri?.host
    return if (siteKeyString.isNullOrEmpty() || thinstanceDomainString.isNullOrEmpty()) {
      null
    } else {
      "$siteKeyString-$thinstanceDomainString-app-install-data-generic-key"
    }
  }

  /** Deleting is not supported; always fails. */
  suspend fun delete(key: AppInstallDataSourceKey): Result2<Unit> {
    val appInstallDataNotSupported = ErrorCode.METHOD_NOT_SUPPORTED
    logger.log(appInstallDataNotSupported, null, tag, "delete")
    return Result2.Failure(MxoException(null, appInstallDataNotSupported, tag, "delete"))
  }

  /** Load data from preferences. */
  suspend fun load(key: AppInstallDataSourceKey): Result2<AppInstallData?> = try {
    val keyName = buildKeyName(key)
    // A key that cannot form a name reads as an empty success, the same result as nothing stored.
    if (keyName == null) {
      Result2.Success(null)
    } else {
      try {
        val rawString = preferences.getString(keyName)
        // An empty stored string counts as absent and is not handed to the JSON decoder.
        if (rawString.isNotEmpty()) {
          val data: AppInstallData? = jsonFormat.decodeFromString(preferences.getString(keyName))
          Result2.Success(data)
        } else {
          Result2.Success(null)
        }
      } catch (e: Throwable) {
        // Any failure while reading or decoding is reported under ERROR_SERIALIZING. The outer
        // catch only sees failures from building the key name.
        val wrappedException = MxoException(e, SystemCodeCommon.ERROR_SERIALIZING)
        logger.error(wrappedException)
        Result2.Failure(wrappedException.asAnyException())
      }
    }
  } catch (e: Throwable) {
    logger.error(e)
    Result2.Failure(e.asAnyException())
  }

  /** Retrieving all entries is not supported; always fails. */
  suspend fun retrieveAll(key: AppInstallDataSourceKey): Result2<List<AppInstallData>> {
    val appInstallDataNotSupported = ErrorCode.METHOD_NOT_SUPPORTED
    logger.log(appInstallDataNotSupported, null, "AppInstallDataPreferencesDataSource", "retrieveAll")
    return Result2.Failure(MxoException(null, appInstallDataNotSupported, tag, "retrieveAll"))
  }

  /** Stores the value in preferences as JSON. */
  suspend fun store(key: AppInstallDataSourceKey, value: AppInstallData): Result2<AppInstallData> = try {
    val keyName = buildKeyName(key)
    if (keyName == null) {
      // Without a key name the value is not persisted, yet success is still returned with the
      // value, so callers cannot tell it was skipped.
      Result2.Success(value)
    } else {
      try {
        // The value is encoded as the nullable type, matching the nullable type that load decodes.
        val viewString: String = jsonFormat.encodeToString<AppInstallData?>(value)
        preferences.putString(keyName, viewString)
        Result2.Success(value)
      } catch (serializationException: Throwable) {
        // Encoding and write failures share the ERROR_SERIALIZING code used by load.
        val mxoException = MxoException(serializationException, SystemCodeCommon.ERROR_SERIALIZING)
        logger.error(mxoException)
        Result2.Failure(mxoException.asAnyException())
      }
    }
  } catch (e: Throwable) {
    logger.error(e)
    Result2.Failure(e.asAnyException())
  }
}
