/*
 * Handles each SaveRememberMe action by storing the remember-me flag and either saving or clearing
 * credentials under the configured site and thinstance, then emitting PropositionWrapper on
 * success or a Failure action. Each action reads the state once and looks up two data sources from
 * the service locator before any write. mapLatest cancels an unfinished save when a newer request
 * arrives. The work runs on the IO dispatcher, and an error that escapes the mapping is logged and
 * ends the flow.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import credentials.Credentials
import credentials.CredentialsQuery
import credentials.PreferenceRequest
import datasource.DataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import app.logging3.Logger2

/**
 * Persists remember me options and credentials for later activation.
 */
@OptIn(FlowPreview::class)
@FlowPreview
fun authorizationRememberMePersistCredentialsEpic(
    epicDispatchers: CoroutineDispatchers,
): Epic = Epic { sl, actions, state ->
    actions.filterIsInstance<ConnectionStatistics.SaveRememberMe>()
        .mapLatest { action ->
            val currentState = state()
            // A missing site key or thinstance fails at once, without logging, before any service
            // lookup.
            val site = ConfigurationSelectors.siteKey(currentState) ?: return@mapLatest ConnectionStatistics.Failure(
                    SystemCodeAuthentication.SAVE_REMEMBER_ME_FAILURE, null
                )
            val thinstance = ConfigurationSelectors.thinstance(currentState) ?: return@mapLatest ConnectionStatistics.Failure(
                    SystemCodeAuthentication.SAVE_REMEMBER_ME_FAILURE, null
                )

            // A null locator and a service of the wrong type both give null here, through the safe
            // call and the safe cast.
            val credentialsDataSource: DataSource<CredentialsQuery, Credentials>? =
                sl?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_CREDENTIALS) as? DataSource<CredentialsQuery, Credentials>
            // If the locator has no logger, the error goes to the Logger2 companion instead.
            if (credentialsDataSource == null) {
                ((sl?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2).error(
                    SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                    null,
                    DataSource::class.simpleName
                )
                return@mapLatest ConnectionStatistics.Failure(SystemCodeAuthentication.SAVE_REMEMBER_ME_FAILURE, null)
            }

            val rememberMeDataSource: DataSource<PreferenceRequest, Boolean>? =
                sl?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_REMEMBER_ME) as? DataSource<PreferenceRequest, Boolean>
            if (rememberMeDataSource == null) {
                ((sl?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2).error(
                    SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                    null,
                    DataSource::class.simpleName
                )
                return@mapLatest ConnectionStatistics.Failure(SystemCodeAuthentication.SAVE_REMEMBER_ME_FAILURE, null)
            }

            try {
                // The flag is written first, whether it is true or false, so a failed credentials
                // write can still leave the new flag stored.
                rememberMeDataSource.save(PreferenceRequest(site, thinstance), action.rememberMe)

                // True saves the action's credentials. False clears any credentials stored for the
                // same site and thinstance, so turning the option off removes them.
                if (action.rememberMe) {
                    credentialsDataSource.save(
                        CredentialsQuery(site, thinstance),
                        action.credentials
                    )
                } else {
                    credentialsDataSource.clear(CredentialsQuery(site, thinstance))
                }

                ConnectionStatistics.PropositionWrapper
            } catch (e: CancellationException) {
                // Rethrowing lets mapLatest cancel a superseded save instead of turning the
                // cancellation into a Failure action.
                throw e
            } catch (e: Exception) {
                // A thrown save or clear is logged and reported as a Failure action, and later save
                // requests are still handled.
                ((sl?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2).e(e)
                ConnectionStatistics.Failure(SystemCodeAuthentication.SAVE_REMEMBER_ME_FAILURE, null)
            }
        }.catch {
            ((sl?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2).e(it)
        }.flowOn(epicDispatchers.ioDispatcher)
}
