/*
 * Keeps client credentials as one JSON list under a single preferences key. Every read or write
 * loads the whole list, filters or extends it, and writes the whole list back. Entries are matched
 * by site key value and thinstance URI string. The generic data source methods cast their keys to
 * ClientCredentialsDataSourceKey and delegate. Listing all entries and deleting all entries are
 * reported as unsupported failures.
 */
package app.auth

import app.convert.ExceptionUtils
import app.convert.MxoException
import app.convert.Result2
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import app.errors.ErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2
import app.prefs3.Preferences
import app.release.SiteKey
import app.release.Thinstance
import datasource.AppInstallDataSource
import datasource.DataSourceKey
import java.net.URI
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * When store is null, loading gives an empty list and saving does nothing, so upsert still returns
 * success but nothing is kept.
 */
class CredentialsRepository(
    private val store: Preferences?,
    private val json: Json,
    private val logger: Logger2,
) : AppInstallDataSource<ClientCredentials> {
    private companion object {}

    private val className = CredentialsRepository::class.simpleName

    private suspend fun loadCredentials(): MutableList<ClientCredentials> {
        // Without a preferences store there are no saved credentials
        if (store == null)
            return mutableListOf()

        try {
            // An empty stored string is treated as no saved list.
            val prefsIsEmpty = store.getString("credentials-list").isEmpty()
            if (prefsIsEmpty)
                return mutableListOf()

            val prefsKeysJsonStr = store.getString("credentials-list")
            // Decoding as a nullable list means a stored JSON null also gives an empty list.
            val tmp = json.decodeFromString<MutableList<ClientCredentials>?>(prefsKeysJsonStr)
            return tmp ?: mutableListOf()
        } catch (e: Throwable) {
            // Any decode failure, including malformed JSON, is rethrown as an MxoException with
            // ERROR_SERIALIZING.
            throw MxoException(e, ErrorCode.ERROR_SERIALIZING)
        }
    }

    private suspend fun saveCredentials(credentials: List<ClientCredentials>) {
        // Without a preferences store there is nowhere to save to
        if (store == null)
            return

        try {
            // The whole list replaces the previous value under the same key.
            val credentialsJsonStr = json.encodeToString(credentials)
            store.setString("credentials-list", credentialsJsonStr)
        } catch (e: Throwable) {
            throw MxoException(e, ErrorCode.ERROR_SERIALIZING)
        }
    }

    /**
     * The cast runs outside any try block, so another key type throws ClassCastException instead
     * of returning a Failure.
     */
    override suspend fun fetch(key: DataSourceKey): Result2<ClientCredentials?> =
        findMatching(key as ClientCredentialsDataSourceKey)

    override suspend fun upsert(key: DataSourceKey, value: ClientCredentials?): Result2<ClientCredentials> =
        upsert(key as ClientCredentialsDataSourceKey, value as ClientCredentials?)

    override suspend fun fetchAll(key: DataSourceKey) =
        retrieveAll(key as ClientCredentialsDataSourceKey)

    override suspend fun delete(key: DataSourceKey) =
        remove(key as ClientCredentialsDataSourceKey)

    /**
     * Logs and fails without touching the store.
     */
    override suspend fun deleteAll(): Result2<MutableList<ClientCredentials>> {
        val errorCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(errorCode, null, className, "deleteAll")
        return Result2.Failure(MxoException(null, errorCode, className, "deleteAll"))
    }

    /**
     * Rewrites the list without the entry matching both the site key and the thinstance. It
     * returns true even when nothing matched. For example, with entries (s1,t1) and (s1,t2), the
     * key (s1,t1) leaves only (s1,t2).
     */
    suspend fun remove(key: ClientCredentialsDataSourceKey): Result2<Boolean> {
        try {
            val siteKey = key.siteKey
            val thinstanceUrl = key.thinstance
            // Here a missing key part is a Failure, while findMatching returns Success(null) in
            // the same case.
            if (siteKey == null || thinstanceUrl == null) {
                return Result2.Failure(
                    MxoException(
                        null,
                        SystemCodeAuthentication.ERROR_MODIFYING_CREDENTIALS_IN_PREFERENCES,
                        "siteKey or thinstance was null"
                    )
                )
            }

            val savedCredentialsList = loadCredentials()
            val updatedCredentialsList = mutableListOf<ClientCredentials>()
            for (keyType in savedCredentialsList) {
                // An entry whose siteKey or thinstance is null never equals the key's non-null
                // values, so it is always kept.
                if (keyType.siteKey?.value != siteKey.value ||
                    keyType.thinstance?.uri.toString() != thinstanceUrl.uri.toString()
                ) {
                    updatedCredentialsList.add(keyType)
                }
            }
            saveCredentials(updatedCredentialsList)
            return Result2.Success(true)
        } catch (e: Exception) {
            return Result2.Failure(ExceptionUtils.wrapException(e))
        }
    }

    suspend fun findMatching(key: ClientCredentialsDataSourceKey): Result2<ClientCredentials?> {
        try {
            val siteKey = key.siteKey
            val thinstance = key.thinstance
            // A missing key part looks the same to callers as no match.
            if (siteKey == null || thinstance == null) {
                return Result2.Success(null)
            }
            val credentialsList = loadCredentials()
            var credentials: ClientCredentials? = null
            // Returns the first matching entry in stored order.
            for (keyType in credentialsList) {
                if (keyType.siteKey?.value == siteKey.value &&
                    keyType.thinstance?.uri.toString() == thinstance.uri.toString()
                ) {
                    credentials = keyType
                    break
                }
            }
            return Result2.Success(credentials)
        } catch (e: Exception) {
            return Result2.Failure(ExceptionUtils.wrapException(e))
        }
    }

    /**
     * The key is ignored and the store is never read.
     */
    suspend fun retrieveAll(key: ClientCredentialsDataSourceKey): Result2<MutableList<ClientCredentials>> {
        val errorCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(errorCode, null, className, "retrieveAll")
        return Result2.Failure(MxoException(null, errorCode, className, "retrieveAll"))
    }

    suspend fun upsert(
        key: ClientCredentialsDataSourceKey,
        value: ClientCredentials?
    ): Result2<ClientCredentials> {
        try {
            // A null value still stores an entry, with empty username and password. The entry takes
            // the key's site key and thinstance, so fetching by that key finds it.
            val credentially: ClientCredentials = (value?.copy()
                ?: ClientCredentials(Username(""), Password(""), SiteKey.empty(), Thinstance(URI(""))))
                .let { it.copy(siteKey = key.siteKey ?: it.siteKey, thinstance = key.thinstance ?: it.thinstance) }

            // Matching entries are dropped and the new one is appended, so an updated entry moves
            // to the end of the list.
            val loadedCredentials: List<ClientCredentials> = loadCredentials()
                .filterNot {
                    it.hasSameSiteAndThinstance(credentially)
                }
                .run {
                    this + credentially
                }

            saveCredentials(loadedCredentials)
            // Returns the entry as stored, including any site key and thinstance taken from the
            // key.
            return Result2.Success(credentially)
        } catch (e: Exception) {
            return Result2.Failure(ExceptionUtils.wrapException(e))
        }
    }
}
