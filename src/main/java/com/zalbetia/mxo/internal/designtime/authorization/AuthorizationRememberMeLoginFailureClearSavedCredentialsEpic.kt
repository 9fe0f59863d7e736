/*
 * On each failed login where design time is enabled and remember-me is on, deletes the saved
 * design-time credentials for the current site key and thinstance and writes false as the
 * remember-me preference. The public factory only wraps the private builder as an Epic. The
 * builder filters the action flow, reads state, writes through two data sources taken from the
 * service locator, and maps each event to a no-op result. A missing data source is logged and
 * skipped, and any exception ends the flow after it is logged.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import app.auth.LoginEvent
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.configuration.Thinstance
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import datasource.DataSource
import app.logging3.Logger2 as Logger
import store.MapState as AppState
import p6.CredentialsQuery
import p6.PreferenceRequest
import epic.Epic
import epic.EpicResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Passes the Epic's services, actions and state getter straight to the builder, along with the
 * dispatchers.
 */
@Suppress("LongMethod")
internal fun authorizationRememberMeLoginFailureClearSavedCredentialsEpic(
    epicDispatchers: CoroutineDispatchers
): Epic = Epic { services, action, state ->
    clearSavedCredentialsEpic(
        epicDispatchers,
        services,
        action,
        state
    )
}

private fun clearSavedCredentialsEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> AppState
): Flow<EpicResult> {

    // Only a failed login starts the clearing. flowOn below moves this filtering, the state
    // reads and the data source writes onto the io dispatcher, while map and catch run in the
    // collector's context.
    val epic = actions
        .filterIsInstance<LoginEvent.PerformLoginFailure>()
        .onEach {

            // State is read once per event, so the checks below use the values current when that
            // failure arrives.
            val state = getState()

            // The cast `as Boolean` throws when the selector yields null or a non-Boolean value;
            // the catch below then logs the error and the flow stops.
            val isDesignTimeEnabled = ConfigurationSelectors.getIsDesignTimeEnabled().invoke(state) as Boolean
            val shouldRemember = getRememberMeSelector().invoke(state) as Boolean

            // Return if design time is disabled or no credentials should be saved.
            if (!isDesignTimeEnabled || !shouldRemember) return@onEach

            // These casts are nullable, so a missing value leads to the early return below instead
            // of throwing.
            val siteKey = (ConfigurationSelectors.siteKey.invoke(state) as SiteKey?)
            val thinstance = (ConfigurationSelectors.thinstance.invoke(state) as Thinstance?)

            // Return if no siteKey or thinstance is found.
            if (siteKey == null || thinstance == null) return@onEach

            // If the credentials source is not found, the error is logged through the locator's
            // logger or the Logger fallback, and the remember-me step below still runs.
            serviceLocator?.locate<DataSource>(ServiceLocatorKeyDesignTime.DESIGNTIME_CREDENTIALS)
                ?.also {
                    val credentialsQuery = CredentialsQuery(
                        siteKey = siteKey,
                        thinstance = thinstance
                    )
                    it.delete(credentialsQuery)
                }
                ?: run {
                    (
                        serviceLocator?.locate<Logger>(ServiceLocatorKeyCommon.COMMON_LOGGER)
                            ?: Logger
                        ).error(
                        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                        null,
                        DataSource::class.simpleName
                    )
                }

            // This write does not depend on the one above and runs even when the credentials
            // source was missing.
            serviceLocator?.locate<DataSource>(ServiceLocatorKeyDesignTime.DESIGNTIME_REMEMBER_ME)
                ?.also {
                    val preferenceRequest = PreferenceRequest(
                        siteKey = siteKey,
                        thinstance = thinstance
                    )
                    it.put(preferenceRequest, false)
                }
                ?: run {
                    (
                        serviceLocator?.locate<Logger>(ServiceLocatorKeyCommon.COMMON_LOGGER)
                            ?: Logger
                        ).error(
                        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                        null,
                        DataSource::class.simpleName
                    )
                }
        }
        .flowOn(epicDispatchers.io)

    // `return@onEach` only ends the lambda, so every failure event, skipped or handled, becomes
    // exactly one NoOp. The catch handles upstream exceptions, including those thrown on the io
    // dispatcher. After logging it emits nothing and the flow completes, so later failures go
    // unhandled.
    return epic.map<LoginEvent.PerformLoginFailure, EpicResult> { EpicResult.NoOp }
        .catch {
            (
                serviceLocator?.locate<Logger>(ServiceLocatorKeyCommon.COMMON_LOGGER)
                    ?: Logger
                ).error(
                SystemCodeAuthentication.ERROR_CLEARING_SAVED_CREDENTIALS_ON_FAILED_LOGIN,
                it
            )
        }
}
