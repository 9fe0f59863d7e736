/*
 * Turns deep link URIs into realtime customer-properties interactions and sends them through the
 * interaction exchange on a background coroutine. As lifecycle callbacks it acts only on activity
 * creation, passing the launching intent's data URI on as a startup link. Design-time mode, the
 * disabled flag, the site, device info and the item id are read from the store on every call.
 * Failures are logged and never thrown, and the exchange result is only logged.
 */
package com.zalbetia.mxo.internal.identity.transfer

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import app.convert.MxoException
import app.convert.QueryParamParser
import common.lockedError
import app.convert.logException
import app.release.ReleaseStateSelectors
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors
import app.release.SiteKey
import deeplink.DeepLinkSelectors
import app.device3.deviceInfoSelector
import dispatchers.CoroutineDispatchers
import app.interaction.BrandInteractionData
import app.interaction.CustomerInteractionData
import app.interaction.Interaction
import app.interaction.InteractionExchange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import com.zalbetia.mxo.internal.systemcodes.SystemCodeIdentity as LogEventType
import app.logging3.Logger2 as Logger
import app.logging3.SystemCode
import app.model2.fromMap
import store.MapState
import store.Store
import java.net.URI

/**
 * Handles deep link processing and interaction registration.
 *
 * It also acts as an activity lifecycle callback that handles the deep link of newly created activities.
 */
internal class DeepLinkInteractionHandler(
    private val interactionExchange: InteractionExchange,
    private val store: Store,
    coroutineDispatchers: CoroutineDispatchers,
    private val logger: Logger,
) : Application.ActivityLifecycleCallbacks, DeepLinkHandler {

    /**
     * The supervisor job keeps one failed launch from cancelling the scope, so later deep links
     * still run on the io dispatcher.
     */
    private val coroutineScope = CoroutineScope(coroutineDispatchers.io) + SupervisorJob()

    private val isDesignTime: Boolean
        get() = SdkModeSelectors.isDesignTimeSetMode.invoke(store.state)

    private val isDeepLinkDisabled: Boolean
        get() = DeepLinkSelectors.getDeepLinkDisabledSelector().invoke(store.state)

    /**
     * Throws into its own catch on a global lock error, skips design-time links, and otherwise
     * launches the exchange without waiting for its result.
     */
    override fun handleDeepLink(uri: Uri, startupDeepLink: Boolean) {
        try {
            val lockError = lockedError()
            if (lockError != null) {
                throw MxoException(IllegalStateException(lockError.message), lockError)
            }
            logger.verbose { "Potential Deep Link Found: $uri" }

            if (isDesignTime) {
                logger.verbose { "SDK in Design Time. Ignoring deep link." }
            } else {
                val params = QueryParamParser.parseQueryParams(uri).fromMap()

                // A link whose parsed query parameters are empty is dropped before any exchange.
                if (params.isEmpty()) {
                    logger.verbose { "Deep link has no query parameters. Ignoring deep link." }
                } else {
                    val state: MapState = store.state ?: MapState()
                    // The interaction path is fixed at the root, a missing site becomes an empty
                    // site key, and startupDeepLink is passed on unchanged.
                    val interactionParams = CustomerInteractionData.RealtimeCustomerPropertiesData(
                        Interaction(URI("/")),
                        SiteConfigSelectors.siteSelector.invoke(store.state) ?: SiteKey.empty(),
                        deviceInfoSelector.invoke(state),
                        params,
                        null,
                        ReleaseStateSelectors.currentItemId.invoke(state),
                        null,
                        null,
                        startupDeepLink,
                    )

                    coroutineScope.launch {
                        // runCatching keeps exchange exceptions inside the coroutine and logs them
                        // with the injected logger.
                        runCatching {
                            val result = interactionExchange.exchange(interactionParams)
                            // DelayData is matched by equality and success by type; any other
                            // result is logged as a failure and, when it is a system code,
                            // reported too.
                            if (result == BrandInteractionData.DelayData) {
                                logger.verbose { "Deep link interaction delayed for $uri" }
                            } else if (result is BrandInteractionData.SuccessData) {
                                logger.verbose { "Deep link interaction successfully sent for $uri" }
                            } else {
                                logger.error { "Deep link interaction failed for $uri" }

                                (result as? SystemCode)?.let { logger.report(it) }
                            }
                        }.onFailure { ex ->
                            logger.error(ex)
                        }
                    }
                }
            }
        } catch (e: MxoException) {
            // Catch blocks log through the locator's common logger, or through the default logger
            // when the locator or its entry is absent, not through the injected logger.
            val fallbackLogger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
            logException(fallbackLogger, e)
        } catch (t: Throwable) {
            val fallbackLogger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
            fallbackLogger.error(t)
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        try {
            val data = activity.intent.data
            // The data URI is logged before the disabled check, and is empty when absent.
            logger.log(LogEventType.DEEP_LINK_PROCESS, null, data?.toString().orEmpty())

            if (!isDeepLinkDisabled) {
                // A non-null saved state means the activity is being recreated, for example after
                // rotation, so only a fresh creation sends its link and the same link is not sent
                // twice.
                if ((savedInstanceState == null) && (data != null)) {
                    handleDeepLink(data, true)
                }
            }
        } catch (t: Throwable) {
            logger.error(t) { "Error handling deep link: ${activity.intent?.data?.toString()}" }
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
