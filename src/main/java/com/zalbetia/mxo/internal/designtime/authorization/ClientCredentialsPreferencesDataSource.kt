/*
 * Keeps client credentials in a preference store as one serialized list under a single key, and
 * serves them through the data-source contract. Each write loads the whole list, changes it in
 * memory and writes it back in full. Each read loads the list and searches it by site key and
 * thinstance URI. Errors from loading or saving are thrown and then turned into failure results by
 * the public methods. Without a store, reads see an empty list and saves do nothing. Bulk
 * retrieval and bulk deletion always fail.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import app.logging3.Logger2
import app.prefs3.Preferences as PreferenceStore
import results.ErrorFactory
import app.convert.Result2
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.configuration.Thinstance
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodePreferences
import datasource.DataSource
import java.net.URI
import p6.ClientCredentials
import p6.CredentialName
import p6.CredentialValue
import p6.CredentialsQuery

internal class ClientCredentialsPreferencesDataSource(
    private val preferences: PreferenceStore?,
    private val jsonFormat: Gd.a_2,
    private val logger: Logger2
) : DataSource<CredentialsQuery, ClientCredentials> {

    /**
     * Passed as the source name when the unsupported methods log and build their exceptions.
     */
    private val className = ClientCredentialsPreferencesDataSource::class.simpleName

    override suspend fun upsert(
        request: CredentialsQuery,
        value: ClientCredentials?
    ): Result2<ClientCredentials> {
        // Exceptions thrown by loadCredentials or saveCredentials are caught below and returned as
        // a failure result.
        return try {
            // A null value is still stored, as an entry with an empty name and value. The entry
            // takes the request's site key and thinstance, so retrieving by that request finds it.
            val credentialToPerformActionOn = (value?.copy()
                ?: ClientCredentials(
                    CredentialName(""),
                    CredentialValue(""),
                    SiteKey.empty(),
                    Thinstance(URI(""))
                ))
                .let { it.copy(siteKey = request.siteKey ?: it.siteKey, thinstance = request.thinstance ?: it.thinstance) }
            // Replace any stored entry matching the given credentials
            val allCredentials = loadCredentials()
                .filter { !it.matches(credentialToPerformActionOn) } + credentialToPerformActionOn
            // With a null store this returns without writing, yet upsert still reports success
            // with the merged entry.
            saveCredentials(allCredentials)
            Result2.Success(credentialToPerformActionOn)
        } catch (e: Exception) {
            Result2.Failure(ErrorFactory.create(e))
        }
    }

    override suspend fun retrieve(request: CredentialsQuery): Result2<ClientCredentials?> {
        return try {
            // A missing site key or thinstance is not an error here: the result is success with
            // null, whereas delete fails in the same case.
            val siteKey = request.siteKey ?: return Result2.Success(null)
            val thinstance = request.thinstance ?: return Result2.Success(null)
            // Matches on the site key's value and the thinstance URI's string form, so two URIs
            // that differ only by a trailing slash do not match. If several entries match, the
            // first one in the stored order is returned.
            val retrievedCredentials = loadCredentials().find {
                it.siteKey?.value == siteKey.value && it.thinstance?.uri.toString()
                    .equals(thinstance.uri.toString())
            }
            Result2.Success(retrievedCredentials)
        } catch (e: Exception) {
            Result2.Failure(ErrorFactory.create(e))
        }
    }

    override suspend fun retrieveAll(request: CredentialsQuery): Result2<List<ClientCredentials>> {
        // Returns a METHOD_NOT_SUPPORTED failure after logging it, and never touches the store.
        val systemCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(systemCode, null, className, "retrieveAll")
        return Result2.Failure(
            MXOException(
                null,
                systemCode,
                className,
                "retrieveAll"
            )
        )
    }

    override suspend fun deleteAll(): Result2<Boolean> {
        // Returns a METHOD_NOT_SUPPORTED failure after logging it, and never touches the store.
        val systemCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(systemCode, null, className, "deleteAll")
        return Result2.Failure(
            MXOException(
                null,
                systemCode,
                className,
                "deleteAll"
            )
        )
    }

    override suspend fun delete(request: CredentialsQuery): Result2<Boolean> {
        return try {
            // Both fields make up the match key, so a request missing either one is rejected
            // before the store is read.
            if (request.siteKey == null || request.thinstance == null) {
                return Result2.Failure(
                    MXOException(
                        null,
                        SystemCodeAuthentication.ERROR_MODIFYING_CREDENTIALS_IN_PREFERENCES,
                        "siteKey or thinstance was null"
                    )
                )
            }
            // Removes every matching entry, not just the first. The list is saved and true is
            // returned even when nothing matched.
            val newCredentialsList = loadCredentials().filterNot {
                it.siteKey?.value == request.siteKey?.value && it.thinstance?.uri.toString()
                    .equals(request.thinstance?.uri.toString())
            }
            saveCredentials(newCredentialsList)
            Result2.Success(true)
        } catch (e: Exception) {
            Result2.Failure(ErrorFactory.create(e))
        }
    }

    // A missing store, an empty entry or a stored null yields an empty list
    private suspend fun loadCredentials(): List<ClientCredentials> {
        val prefs = preferences ?: return mutableListOf()
        val credentials: List<ClientCredentials>? = try {
            // An empty stored string counts as nothing stored and produces null, which the return
            // line turns into an empty list.
            if (prefs.get(CREDENTIALS_LIST_KEY).isNotEmpty()) {
                val serialized = prefs.get(CREDENTIALS_LIST_KEY)
                jsonFormat.a()
                jsonFormat.c(Cd.a_2.u(Fd.f_2(ClientCredentials.serializer())), serialized)
            } else {
                null
            }
        } catch (t: Throwable) {
            // Any Throwable from reading or parsing is wrapped here, so the public methods'
            // Exception handlers can catch it.
            throw MXOException(t, SystemCodePreferences.ERROR_SERIALIZING)
        }
        return credentials ?: mutableListOf()
    }

    private suspend fun saveCredentials(credentialList: List<ClientCredentials>) {
        val prefs = preferences ?: return
        try {
            jsonFormat.a()
            // The whole list is serialized and replaces the previous value under the key, so
            // entries left out of credentialList are lost.
            val serialized = jsonFormat.b(Fd.f_2(ClientCredentials.serializer()), credentialList)
            prefs.put(CREDENTIALS_LIST_KEY, serialized)
        } catch (t: Throwable) {
            throw MXOException(t, SystemCodePreferences.ERROR_SERIALIZING)
        }
    }

    private companion object {
        /**
         * This one key holds the entries for every site key and thinstance together.
         */
        private const val CREDENTIALS_LIST_KEY = "credentials-list"
    }
}
