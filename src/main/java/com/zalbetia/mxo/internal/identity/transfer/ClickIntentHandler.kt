/*
 * Sends an automatic click interaction for each handled intent that carries a data uri, and passes
 * the intent itself back to the caller. transformIntent checks store state, turns the deep-link
 * uri into properties through parseProperties, and builds the payload from the site key, device
 * info and current item id. It then hands that payload to interactionExchange on a coroutine, so
 * the caller never waits for the send. Every launched send shares one scope, which destroy
 * cancels.
 */
package com.zalbetia.mxo.internal.identity.transfer

import android.content.Intent
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import app.release.SiteKey
import app.release.ReleaseStateSelectors.currentItemId as currentItemIdSelector
import app.release.SdkModeSelectors.isDesignTimeSetMode
import app.release.SiteConfigSelectors.isEnabledSelector
import app.release.SiteConfigSelectors.siteSelector
import app.device3.deviceInfoSelector
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteraction as OutboundErrorCode
import app.interaction.CustomerInteractionData
import app.interaction.Interaction
import app.interaction.InteractionExchange
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import app.convert.Destroyable
import app.convert.MxoException as SdkException
import app.convert.logException as logSdkException
import common.lockedError as pendingError
import store.Store
import dispatchers.CoroutineDispatchers

/**
 * Looks up the shared logger through ServiceLocator on each call, falling back to Logger.noOp when
 * there is no locator or the entry is not a Logger. It reports failures from the outer try; the
 * injected logger reports send and uri failures.
 */
private fun serviceLogger(): Logger =
    (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.noOp

/**
 * Sends a click interaction when an intent with a data uri is handled.
 *
 * @param store State management.
 * @param interactionExchange Interaction exchange used to send the click.
 * @param coroutineDispatchers Coroutine dispatchers.
 * @param logger Logger.
 */
internal class ClickIntentHandler(
    private val store: Store,
    private val interactionExchange: InteractionExchange,
    coroutineDispatchers: CoroutineDispatchers,
    private val logger: Logger,
) : IntentTransformer, Destroyable {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later clicks can still be
     * launched.
     */
    private val scope = CoroutineScope(coroutineDispatchers.dispatcher.plus(SupervisorJob()))

    override fun transformIntent(intent: Intent?): Intent? {
        var result: Intent? = null

        try {
            // A non-null pending error aborts the whole call: the wrapped SdkException reaches the
            // outer catch, so the method returns null instead of the intent.
            pendingError()?.let { error ->
                throw SdkException(IllegalStateException(error.message), error)
            }

            try {
                // Send a click interaction if the intent has a data uri.
                intent?.data?.let { deepLinkUrl ->
                    val state = store.state
                    // A click is only sent when isEnabledSelector returns true and
                    // isDesignTimeSetMode returns false.
                    if (isEnabledSelector(state) && !isDesignTimeSetMode(state)) {
                        // A URISyntaxException here lands in the inner catch's else branch and no
                        // click is sent. A null Properties result still lets the click go out
                        // without properties.
                        val properties = parseProperties(URI(deepLinkUrl.toString()))
                        // A missing site falls back to SiteKey.empty() rather than skipping the
                        // click.
                        val siteKey = siteSelector(state) ?: SiteKey.empty()
                        val deviceInfo = deviceInfoSelector(state)
                        val itemId = currentItemIdSelector(state)

                        val params = CustomerInteractionData.RealtimeCustomerInteractionData(
                            Interaction(URI("/mxo-click")),
                            siteKey,
                            deviceInfo,
                            null,
                            properties,
                            itemId,
                            null,
                            null,
                            isAutomatic = true,
                        )
                        // The send runs asynchronously, so transformIntent returns before the
                        // exchange finishes, and a failure inside is only logged.
                        scope.launch {

                            try {
                                interactionExchange.exchange(params)
                            } catch (ex: Throwable) {
                                logger.error(ex)
                            }
                        }
                    }
                }
            } catch (ex: Throwable) {
                // Failures while preparing the click are logged and still let the intent be
                // returned. The two listed exception types go under the invalid-uri-scheme code;
                // anything else is logged as a plain error.
                when (ex) {
                    is UnsupportedOperationException, is IllegalArgumentException -> logger.log(
                        OutboundErrorCode.SEND_OUTBOUND_INVALID_URI_SCHEME,
                        ex,
                    )

                    else -> logger.error(ex)
                }
            }

            result = intent
        } catch (ex: SdkException) {
            logSdkException(serviceLogger(), ex)
        } catch (ex: Throwable) {
            serviceLogger().error(ex)
        }

        return result
    }

    /**
     * Cancels sends still in flight. A launch in the cancelled scope afterwards does not run its
     * body.
     */
    override fun destroy() {
        try {
            scope.cancel()
        } catch (ex: Throwable) {
            logger.error(ex)
        }
    }
}
