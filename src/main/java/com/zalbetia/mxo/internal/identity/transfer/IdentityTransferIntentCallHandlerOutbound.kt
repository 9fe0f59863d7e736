package com.zalbetia.mxo.internal.identity.transfer

import android.content.Intent

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.releaseCurrentlySelectedId
import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.configuration.outboundLinkTrackingDisabledSelector
import com.zalbetia.mxo.internal.configuration.sdkModeIsInDesignTime
import com.zalbetia.mxo.internal.runtime.deviceinformation.DeviceInformationSelectors
import app.interaction.CustomerInteractionData
import app.interaction.Interaction
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import store.Store
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteraction

import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import store.MapState as AppState

import core.Disposable
import core.isMxoDisabled
import core.logMxoException

import dispatchers.CoroutineDispatchers

import app.interaction.InteractionExchange

import app.logging3.Logger2 as Logger

/**
 * A class used to handle method calls for outbound identity transfer intent calls.
 */
internal class IdentityTransferIntentCallHandlerOutbound(

    /** An interface to the global MXO state container. */
    private val store: Store<AppState>,

    /** An interface that defines the MXO identity transfer interactions. */
    private val interactionExchange: InteractionExchange,

    /** An interface that defines dispatchers needed for coroutine launches. */
    coroutineDispatchers: CoroutineDispatchers,

    /** An interface that defines internal SDK logging within the identity transfer subsystem. */
    private val logger: Logger

) : IntentCallHandler, Disposable {

    /** A reference to the same scope used for all outbound intent handling. */
    private val scope = CoroutineScope(context = coroutineDispatchers.dispatcher().plus(Job()))

    /**
     * Handles a method call for the intent call.
     *
     * @param intent The [Intent] object received by the Zalbetia SDK.
     * @return The same [intent], or null when handling failed.
     */
    override fun handleIntentCall(intent: Intent?): Intent? {
        // The given intent is returned unchanged even when tracking is skipped or the send fails;
        // null comes only from the outer catches.
        return try {
            // Throwing sends the disabled state to the outer Throwable catch, which makes the call
            // return null.
            if (isMxoDisabled()) {
                throw IllegalArgumentException("MXO is in a disabled state. This may occur if this app was not loaded from the Google Play Store but was instead side loaded or critical portions of the SDK are missing.")
            }

            intent?.let {
                // Failures inside this block are logged here, so they do not turn the return value
                // into null.
                try {
                    val uri = it.data
                    if (uri != null) {
                        val globalState = store.state

                        // A request is built only when outbound link tracking is enabled and the
                        // SDK is not in design time; otherwise the intent just passes through.
                        if (!outboundLinkTrackingDisabledSelector(globalState)) {
                            if (!sdkModeIsInDesignTime(globalState)) {
                                val itemParams = ClickUriParser.parse(URI(uri.toString()))
                                val request = run {
                                    // Uses the fixed path "/mxo-click" and is always marked
                                    // automatic.
                                    CustomerInteractionData.RealtimeCustomerInteractionData(
                                        interaction = Interaction(uri = URI("/mxo-click")),
                                        siteKey = ConfigurationSelectors.siteKey(globalState) ?: SiteKey.defaultKey(),
                                        deviceInformation = DeviceInformationSelectors.deviceInformationForInteractionRequestSelector(globalState),
                                        properties = itemParams,
                                        releaseId = releaseCurrentlySelectedId(globalState),
                                        isAutomaticRequest = true
                                    )
                                }

                                // Fire and forget: the exchange result is ignored, and errors are
                                // logged inside the coroutine because the caller has already
                                // returned.
                                scope.launch {
                                    try {
                                        interactionExchange.exchange(request)
                                    } catch (e: Throwable) {
                                        logger.error(e)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // These two exception types are reported as an invalid outbound URI scheme;
                    // anything else is logged as a general error.
                    if (e is UnsupportedOperationException || e is IllegalArgumentException) {
                        logger.report(SystemCodeInteraction.SEND_OUTBOUND_INVALID_URI_SCHEME, e)
                    } else {
                        logger.error(e)
                    }
                }
            }
            intent
        } catch (e: MXOException) {
            // Falls back to the shared logger, or the default one when none is registered.
            val failSafeLogger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.DEFAULT
            logMxoException(failSafeLogger, e)
            null
        } catch (e: Throwable) {
            val failSafeLogger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.DEFAULT
            failSafeLogger.error(e)
            null
        }
    }

    /**
     * Method called when the identity transfer intent call subsystem shuts down.
     */
    override fun destroy() {
        try {
            // After cancellation, later calls still return their intent, but coroutines launched
            // on this scope no longer run their exchanges.
            scope.cancel()
        } catch (e: Throwable) {
            logger.error(e)
        }
    }
}
