/*
 * Turns each AppInstallLoadSuccess action into an install-send result. It reads eligibility and
 * install data from the current state, then passes that data through an InteractionExchange found
 * in the ServiceLocator. The chain filters, runs mapToInstaller, then dispatchRescue, and flowOn
 * moves all of it onto the epic dispatcher. mapLatest cancels an exchange still running when a
 * newer load action arrives, and dispatchRescue turns any exception thrown upstream into a
 * send-failure action.
 */
package app.install

import dispatchers.CoroutineDispatchers
import store.ActionStates
import epic.Epic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAppInstall
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import app.interaction.BrandInteractionData
import app.interaction.InteractionExchange
import app.logging3.Logger2
import app.release.SiteConfigSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import store.MapState

public object AppInstallEpic {
    /**
     * getState is passed through unread, so state is taken at the moment each action is handled
     * rather than when the epic is built.
     */
    public fun createEpic(epicDispatchers: CoroutineDispatchers): Epic = Epic { svc, actions, getState ->
        runExchangeEpic(epicDispatchers, svc, actions, getState)
    }

    private fun runExchangeEpic(
        epicDispatchers: CoroutineDispatchers,
        services: ServiceLocator,
        actions: Flow<Any>,
        getState: () -> MapState,
    ): Flow<Any> = actions
        .filterIsInstance<AppInstallResult.AppInstallLoadSuccess>()
        .mapToInstaller(services, getState)
        .dispatchRescue(services)
        .flowOn(epicDispatchers.dispatcher())

    private fun Flow<AppInstallResult.AppInstallLoadSuccess>.mapToInstaller(
        services: ServiceLocator,
        getState: () -> MapState,
    ): Flow<Any> = mapLatest {
        // A missing or wrongly typed exchange service is logged with the class name and yields
        // NoChange, so nothing is sent.
        val exchange: InteractionExchange =
            services.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_DELAYER) as? InteractionExchange
                ?: run {
                    // Falls back to Logger2 itself when the locator holds no Logger2 under the
                    // common logger key.
                    val notFoundLogger = services.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2
                    notFoundLogger.log(
                        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                        null,
                        InteractionExchange::class.simpleName
                    )
                    return@mapLatest ActionStates.NoChange
                }

        val state: MapState = getState.invoke()
        val logger = services.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2
        val baseEndpointRequired = AppInstallSelectors.endpointAllowedSelector(state)
        val usesEndpoint = AppInstallSelectors.hasTimestampSelector(state)
        val installAllowed = AppInstallSelectors.eligibilitySelector(state)
        // This is only a debug log: APP_INSTALL_NOT_ALLOWED is recorded when
        // endpointAllowedSelector is false but hasTimestampSelector is true, yet whether to
        // proceed is decided solely by eligibilitySelector below.
        if (!baseEndpointRequired && usesEndpoint) {
            logger.d(SystemCodeInteractionMap.APP_INSTALL_NOT_ALLOWED)
        }

        if (!installAllowed) return@mapLatest ActionStates.NoChange

        val input = AppInstallSelectors.installDataSelector(state)
        // If installDataSelector returns null, output is null and falls to the else branch,
        // producing AppInstallSendFailure rather than NoChange.
        val output = input?.let { exchange.exchange(it) }

        return@mapLatest when (output) {
            is BrandInteractionData.DelayData -> AppInstallResult.NotStarted
            is BrandInteractionData.SuccessData -> {
                val siteKey = SiteConfigSelectors.siteSelector(state)
                val thinstance = SiteConfigSelectors.urlSelector(state)

                // Both site values must be present; for example a null urlSelector yields NoChange
                // even though the exchange returned SuccessData.
                if (siteKey != null && thinstance != null) {
                    AppInstallResult.AppInstallSendSuccess(siteKey = siteKey, thinstance = thinstance)
                } else {
                    ActionStates.NoChange
                }
            }
            else -> AppInstallResult.AppInstallSendFailure(SystemCodeAppInstall.APP_INSTALL_ERROR_SENDING, null)
        }
    }

    private fun Flow<Any>.dispatchRescue(
        services: ServiceLocator,
    ): Flow<Any> = catch { cause ->
        val logger = services.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2
        logger.logThrowable(cause)
        emit(AppInstallResult.AppInstallSendFailure(SystemCodeAppInstall.APP_INSTALL_ERROR_SENDING, cause))
    }
}
