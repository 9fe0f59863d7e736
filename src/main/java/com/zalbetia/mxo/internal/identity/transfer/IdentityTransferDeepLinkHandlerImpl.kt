package com.zalbetia.mxo.internal.identity.transfer

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.releaseCurrentlySelectedId
import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.configuration.sdkModeIsInDesignTime
import com.zalbetia.mxo.internal.identity.transfer.state.identityTransferDisabledSelector
import com.zalbetia.mxo.internal.runtime.deviceinformation.DeviceInformationSelectors
import app.interaction.BrandInteractionData
import app.interaction.CustomerInteractionData
import app.interaction.Interaction
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import store.Store

import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import store.MapState as AppState

import core.isMxoDisabled
import core.logMxoException
import core.queryParameters

import dispatchers.CoroutineDispatchers

import app.interaction.InteractionExchange

import app.logging3.Logger2 as Logger
import app.logging3.SystemCode

import mapping.PropertiesMapper

/**
 * Class which contains the logic to parse identity transfer uris.
 */
internal class IdentityTransferDeepLinkHandlerImpl(
    /** An interface that defines the MXO identity transfer interactions. */
    private val interactionExchange: InteractionExchange,

    /** An interface to the global MXO state container. */
    private val store: Store<AppState>,

    /** An interface that defines dispatchers needed for coroutine launches. */
    coroutineDispatchers: CoroutineDispatchers,

    /** An interface that defines internal SDK logging within the identity transfer subsystem. */
    private val logger: Logger
) : DeepLinkHandler, Application.ActivityLifecycleCallbacks {

    /** A reference to the same scope used for all deep link handling. */
    private val scope = CoroutineScope(coroutineDispatchers.dispatcher()) + Job()

    /**
     * Read from the store on every access, so a mode change applies to the next deep link without
     * recreating the handler.
     */
    private val isDesignTime
        get() = sdkModeIsInDesignTime(store.state)

    /**
     * Holds the value of identityTransferDisabledSelector; onActivityCreated negates it, so links
     * are handled only while that selector is false.
     */
    private val isTransferActive: Boolean
        get() = identityTransferDisabledSelector(store.state)

    /**
     * Processes an identity transfer uri. If the SDK is not in design time and the uri has
     * query parameters, a realtime properties request is created, its 3rd-party properties
     * are obtained from the URI query parameters and then the request is sent through the
     * [InteractionExchange].
     *
     * @param uri The deep link URI received from the mobile OS.
     * @param isAutomatic An identifier that determines how the data was triggered
     */
    override fun handleDeepLink(uri: Uri, isAutomatic: Boolean) {
        with(logger) {
            try {
                // Throwing here sends the disabled state to the outer Throwable catch, so no
                // request is sent and nothing escapes to the caller.
                if (isMxoDisabled()) {
                    throw IllegalArgumentException("MXO is in a disabled state. This may occur if this app was not loaded from the Google Play Store but was instead side loaded or critical portions of the SDK are missing.")
                }

                debug { deepLinkReceivedMessage(uri) }

                if (isDesignTime) {
                    debug { "SDK in Design Time. Ignoring deep link." }
                } else {
                    val queryParameters = queryParameters(uri)

                    // An empty map, from a link with no query or with nothing the mapper keeps,
                    // ends handling without a request.
                    val properties = PropertiesMapper.map(queryParameters)

                    if (properties.isEmpty()) {
                        debug { "Deep link has no query parameters. Ignoring deep link." }
                    } else {
                        // One snapshot keeps device information and release id from the same
                        // state.
                        val globalState = store.state

                        // The interaction path is always "/", whatever the link's own path is;
                        // only the query parameters carry data.
                        val interaction =
                            Interaction(uri = URI("/"))

                        // Falls back to SiteKey.defaultKey() when no site key is configured.
                        val request = run {
                            CustomerInteractionData.RealtimeCustomerPropertiesData(
                                interaction = interaction,
                                siteKey = ConfigurationSelectors.siteKey(store.state) ?: SiteKey.defaultKey(),
                                deviceInformation = DeviceInformationSelectors.deviceInformationForInteractionRequestSelector(globalState),
                                properties = properties,
                                releaseId = releaseCurrentlySelectedId(globalState),
                                isAutomaticRequest = isAutomatic
                            )
                        }

                        // The exchange runs on the shared scope after handleDeepLink has returned,
                        // so the outer catches never see its errors; the inner try logs them.
                        scope.launch {
                            try {
                                with(interactionExchange) {
                                    when (val data = exchange(request)) {
                                        // A delayed response is logged at debug level, not as a
                                        // failure.
                                        BrandInteractionData.DelayData -> {
                                            debug { deepLinkDelayedMessage(uri) }
                                        }
                                        is BrandInteractionData.SuccessData -> {
                                            debug { deepLinkSuccessMessage(uri) }
                                        }
                                        else -> {
                                            // Any result other than delay or success counts as a
                                            // failure; when it is also a SystemCode, that code is
                                            // logged as well.
                                            error { deepLinkFailureMessage(uri) }
                                            if (data is SystemCode) {
                                                log(data)
                                            }
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                logger.error(e)
                            }
                        }
                    }
                }
            } catch (e: MXOException) {
                // Falls back to the shared logger, or the default one when none is registered.
                val failSafeLogger = ServiceLocator.getInstance()
                    ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                    ?: Logger.DEFAULT
                logMxoException(failSafeLogger, e)
            } catch (e: Throwable) {
                val failSafeLogger = ServiceLocator.getInstance()
                    ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                    ?: Logger.DEFAULT
                failSafeLogger.error(e)
            }
        }
    }

    /** @see android.app.Application.ActivityLifecycleCallbacks.onActivityCreated */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        try {
            // Null when the activity was launched without a data URI, which skips handling.
            val uri: Uri? = activity.intent.data

            // bundle is null only on a fresh creation, so an activity recreated with saved state
            // does not send the same link again.
            if (!isTransferActive && bundle == null && uri != null) {
                handleDeepLink(uri)
            }
        } catch (e: Throwable) {
            // Errors are logged and never rethrown into the activity lifecycle.
            logger.error(e) { activityCreatedErrorMessage(activity) }
        }
    }

    /** @see android.app.Application.ActivityLifecycleCallbacks.onActivityDestroyed */
    override fun onActivityDestroyed(activity: Activity) = Unit

    /** @see android.app.Application.ActivityLifecycleCallbacks.onActivityPaused */
    override fun onActivityPaused(activity: Activity) = Unit

    /** @see android.app.Application.ActivityLifecycleCallbacks.onActivityResumed */
    override fun onActivityResumed(activity: Activity) = Unit

    /** @see android.app.Application.ActivityLifecycleCallbacks.onActivitySaveInstanceState */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    /** @see android.app.Application.ActivityLifecycleCallbacks.onActivityStarted */
    override fun onActivityStarted(activity: Activity) = Unit

    /** @see android.app.Application.ActivityLifecycleCallbacks.onActivityStopped */
    override fun onActivityStopped(activity: Activity) = Unit
}
