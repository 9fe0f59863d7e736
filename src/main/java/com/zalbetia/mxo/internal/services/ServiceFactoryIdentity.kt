/*
 * Builds the identity-transfer services that a ServiceLocator asks for by key. The create method
 * maps each ServiceLocatorKeyIdentity value to a private getter property. Because these are
 * getters rather than stored values, every call to create looks up the dependencies again through
 * the same locator and builds new objects; nothing is cached. Optional dependencies such as store,
 * dispatchers and logger fall back to defaults. Services that need an InteractionExchange or
 * Preferences yield null when those are not registered.
 */
package com.zalbetia.mxo.internal.services

import dispatchers.CoroutineDispatchers
import app.epic3.TidPreferenceStore
import app.interaction.InteractionExchange
import app.logging3.Logger2
import app.prefs3.Preferences
import com.zalbetia.mxo.internal.identity.transfer.CallbackRegistryImpl
import com.zalbetia.mxo.internal.identity.transfer.DeepLinkHandler
import com.zalbetia.mxo.internal.identity.transfer.DeepLinkInteractionHandler
import com.zalbetia.mxo.internal.identity.transfer.ExchangeLifecycleHandler
import com.zalbetia.mxo.internal.identity.transfer.IdentityTransferServiceImpl
import com.zalbetia.mxo.internal.identity.transfer.IdentityTransferStateHandler
import com.zalbetia.mxo.internal.identity.transfer.IntentSchemeDecorator
import com.zalbetia.mxo.internal.identity.transfer.IntentTransformer
import com.zalbetia.mxo.internal.identity.transfer.ClickIntentHandler
import com.zalbetia.mxo.internal.identity.transfer.TransferCallback
import com.zalbetia.mxo.internal.identity.transfer.TransferListener
import com.zalbetia.mxo.internal.identity.transfer.TransferMarker
import com.zalbetia.mxo.internal.identity.transfer.UriResolverImpl
import com.zalbetia.mxo.internal.identity.transfer.UriTidAppender
import com.zalbetia.mxo.internal.identity.transfer.UriTransformer
import datasource.AppInstallDataSource
import store.EmptyStore
import store.Store

/**
 * Factory providing services which implement the specified ServiceLocatorKeyIdentity.
 */
class ServiceFactoryIdentity(
    private val serviceLocator: ServiceLocator,
) : ServiceLocator.ServiceFactory {

    /**
     * Returns null for any key that is not a ServiceLocatorKeyIdentity, because the safe cast
     * fails. For identity keys, the result is whatever the matching getter builds, which may
     * itself be null. For example, IDENTITY_TRANSFER_DEEP_LINK_HANDLER with no interaction
     * exchange registered yields null.
     */
    override fun create(key: ServiceLocator.Key): Any? {
        return when (key as? ServiceLocatorKeyIdentity) {
            null -> null
            ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE -> tidDatasource
            ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_URI_GENERATOR -> uriGenerator
            ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_URL_CALL_HANDLER -> urlCallHandler
            // This is the only branch built inline rather than through a getter. It still creates
            // a new CallbackRegistryImpl on every request.
            ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_INCLUDE_EXCLUDE -> {
                val logger = serviceLocator?.locate(
                    ServiceLocatorKeyCommon.COMMON_LOGGER
                ) as? Logger2 ?: Logger2.noOp

                CallbackRegistryImpl(logger)
            }
            ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_DEEP_LINK_HANDLER -> deepLinkHandler
            ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_INTENT_CALL_HANDLER -> intentCallHandler
            ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_ACTIVITY_RESULT_CONTRACT_HANDLER -> activityContractHandler
            ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_HTML_LINK_HANDLER -> htmlLinkHandler
        }
    }

    /**
     * Builds a fresh DeepLinkInteractionHandler on each access.
     */
    private val deepLinkHandler: DeepLinkHandler?
        get() {
            val interactionExchange = serviceLocator?.locate(
                ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE
            ) as? InteractionExchange
            // The interaction exchange is the one dependency with no default, so its absence makes
            // the whole handler unavailable.
            if (interactionExchange == null) {
                return null
            }

            val store: Store = serviceLocator?.locate(
                ServiceLocatorKeyState.STORE
            ) as? Store ?: Store.empty

            val coroutines = serviceLocator?.locate(
                ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS
            ) as? CoroutineDispatchers ?: CoroutineDispatchers.default

            val logger = serviceLocator?.locate(
                ServiceLocatorKeyCommon.COMMON_LOGGER
            ) as? Logger2 ?: Logger2.noOp

            return DeepLinkInteractionHandler(
                interactionExchange,
                store,
                coroutines,
                logger
            )
        }

    /**
     * Gets its intent handler by asking the locator for IDENTITY_TRANSFER_INTENT_CALL_HANDLER
     * rather than reading the intentCallHandler getter directly. Whatever the locator returns
     * under that key is wrapped. If that lookup is null or not an IntentTransformer, this getter
     * returns null.
     */
    private val activityContractHandler: TransferMarker?
        get() {
            val intentCallHandler = serviceLocator?.locate(
                ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_INTENT_CALL_HANDLER
            ) as? IntentTransformer
            if (intentCallHandler == null) {
                return null
            }

            val logger = serviceLocator?.locate(
                ServiceLocatorKeyCommon.COMMON_LOGGER
            ) as? Logger2 ?: Logger2.noOp

            return IdentityTransferServiceImpl(
                logger,
                intentCallHandler
            )
        }

    /**
     * This getter never returns null, although the declared type allows it. The store and logger
     * both fall back to defaults.
     */
    private val htmlLinkHandler: TransferListener?
        get() {
            val store: Store = serviceLocator?.locate(
                ServiceLocatorKeyState.STORE
            ) as? Store ?: Store.empty

            val logger = serviceLocator?.locate(
                ServiceLocatorKeyCommon.COMMON_LOGGER
            ) as? Logger2 ?: Logger2.noOp

            return IdentityTransferStateHandler(
                store,
                logger
            )
        }

    /**
     * Builds a two-layer handler: ClickIntentHandler does the click handling, and
     * IntentSchemeDecorator wraps it.
     */
    private val intentCallHandler: IntentTransformer?
        get() {
            val interactionExchange = serviceLocator?.locate(
                ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE
            ) as? InteractionExchange
            if (interactionExchange == null) {
                return null
            }

            val store: Store = serviceLocator?.locate(
                ServiceLocatorKeyState.STORE
            ) as? Store ?: Store.empty

            val coroutines = serviceLocator?.locate(
                ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS
            ) as? CoroutineDispatchers ?: CoroutineDispatchers.default

            val logger = serviceLocator?.locate(
                ServiceLocatorKeyCommon.COMMON_LOGGER
            ) as? Logger2 ?: Logger2.noOp

            // The decorator's store and logger come from a second, separate locator lookup. They
            // are not the local store and logger values passed to the inner ClickIntentHandler.
            return IntentSchemeDecorator(
                ClickIntentHandler(
                    store,
                    interactionExchange,
                    coroutines,
                    logger
                ),
                serviceLocator?.locate(
                    ServiceLocatorKeyState.STORE
                ) as? Store ?: Store.empty,
                serviceLocator?.locate(
                    ServiceLocatorKeyCommon.COMMON_LOGGER
                ) as? Logger2 ?: Logger2.noOp
            )
        }

    /**
     * The only non-nullable service here. Without a registered FLOW_STORE it falls back to
     * EmptyStore.empty.
     */
    private val uriGenerator: UriTransformer
        get() {
            // FLOW_STORE is cast to EmptyStore, not Store. A registered object of another type is
            // silently replaced by the empty default.
            val transferStore = serviceLocator?.locate(
                ServiceLocatorKeyState.FLOW_STORE
            ) as? EmptyStore ?: EmptyStore.empty

            val logger = serviceLocator?.locate(
                ServiceLocatorKeyCommon.COMMON_LOGGER
            ) as? Logger2 ?: Logger2.noOp

            // The appender and the resolver receive the same transferStore and logger instances.
            val appender = UriTidAppender(transferStore, logger)

            return UriResolverImpl(appender, transferStore, logger)
        }

    /**
     * Returns null when no InteractionExchange is registered. Otherwise it builds a new
     * ExchangeLifecycleHandler with defaulted store, dispatchers and logger.
     */
    private val urlCallHandler: TransferCallback?
        get() {
            val interactionExchange = serviceLocator?.locate(
                ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE
            ) as? InteractionExchange
            if (interactionExchange == null) {
                return null
            }

            val store: Store = serviceLocator?.locate(
                ServiceLocatorKeyState.STORE
            ) as? Store ?: Store.empty

            val coroutines = serviceLocator?.locate(
                ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS
            ) as? CoroutineDispatchers ?: CoroutineDispatchers.default

            val logger = serviceLocator?.locate(
                ServiceLocatorKeyCommon.COMMON_LOGGER
            ) as? Logger2 ?: Logger2.noOp

            return ExchangeLifecycleHandler(
                store,
                interactionExchange,
                coroutines,
                logger
            )
        }

    /**
     * Unlike the other getters, Preferences has no default. A missing or mistyped preferences
     * entry makes this getter return null instead of building a TidPreferenceStore.
     */
    private val tidDatasource: AppInstallDataSource<*>?
        get() {
            val sharedPrefs = serviceLocator?.locate(
                ServiceLocatorKeyPreferences.PREFERENCES
            ) as? Preferences

            val logger = serviceLocator?.locate(
                ServiceLocatorKeyCommon.COMMON_LOGGER
            ) as? Logger2 ?: Logger2.noOp

            return if (sharedPrefs != null) TidPreferenceStore(
                sharedPrefs,
                logger
            ) else null
        }
}
