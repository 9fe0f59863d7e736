/*
 * Builds the Android service registry. The constructor ties every service key to a factory lambda
 * or to a shared group factory object, and for a few keys it also registers a ready-made instance
 * at once. The logger and dispatchers get both an instance and a factory. The state-store keys are
 * created right away through their factory. The observable store is built on the FLOW_STORE state
 * entry, so it must come after the state loop. All other keys are factory-only, and the Compose
 * group is wired by reflection and skipped without notice when its classes cannot be loaded.
 */
package com.zalbetia.mxo.internal.services

import android.content.Context
import app.codec.Base64Codec
import dispatchers.CoroutineDispatchers
import app.io.FileFactory
import app.io.FileWriterFactory
import com.zalbetia.mxo.internal.localization.LocalizationAndroid as ResourceStringProvider
import app.logging3.LoggerRegistry
import app.serialization.createJson
import store.EmptyStore
import store.ObservableStore
import app.network.UrlParser

/**
 * The context is used only by the localization factory lambda and the phone-configuration factory,
 * and both capture it.
 */
class ServiceLocatorAndroid(context: Context) : ServiceLocator() {

    init {
        // add common services
        ServiceLocatorKeyCommon.COMMON_LOGGER.also {
            // The logger is registered as an instance now and is also backed by a factory. The
            // factory returns null for any key other than COMMON_LOGGER, a guard that each lambda
            // below repeats for its own key.
            register(
                serviceKey = it,
                associatedService = LoggerRegistry.instance
            )

            registerFactory(
                serviceKey = it,
                factory = { key ->
                    if (key == ServiceLocatorKeyCommon.COMMON_LOGGER) {
                        LoggerRegistry.instance
                    } else {
                        null
                    }
                }
            )
        }
        ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS.also {
            // The dispatchers object itself is the service, registered both at once and through a
            // factory, like the logger.
            register(
                serviceKey = it,
                associatedService = CoroutineDispatchers
            )

            registerFactory(
                serviceKey = it,
                factory = { key ->
                    if (key == ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) {
                        CoroutineDispatchers
                    } else {
                        null
                    }
                }
            )
        }

        // The Base64, URL, file and file-writer services are factory-only, and each factory call
        // hands back the same shared object.
        registerFactory(
            serviceKey = ServiceLocatorKeyCommon.COMMON_BASE_64,
            factory = { key ->
                if (key == ServiceLocatorKeyCommon.COMMON_BASE_64) {
                    Base64Codec.DEFAULT
                } else {
                    null
                }
            }
        )
        registerFactory(
            serviceKey = ServiceLocatorKeyCommon.COMMON_HTTP_URL_FACTORY,
            factory = { key ->
                if (key == ServiceLocatorKeyCommon.COMMON_HTTP_URL_FACTORY) {
                    UrlParser
                } else {
                    null
                }
            }
        )
        registerFactory(
            serviceKey = ServiceLocatorKeyCommon.COMMON_LOCALIZATION,
            factory = { key ->
                if (key == ServiceLocatorKeyCommon.COMMON_LOCALIZATION) {
                    // Each factory call constructs a new provider from the constructor's context
                    // and the global logger.
                    ResourceStringProvider(
                        context = context,
                        logger = LoggerRegistry.instance
                    )
                } else {
                    null
                }
            }
        )
        registerFactory(
            serviceKey = ServiceLocatorKeyCommon.COMMON_SERIALIZATION_JSON,
            factory = { key ->
                if (key == ServiceLocatorKeyCommon.COMMON_SERIALIZATION_JSON) {
                    // createJson() runs again on every factory call.
                    createJson()
                } else {
                    null
                }
            }
        )

        // One factory instance serves all state keys.
        val stateFactory = ServiceFactoryStateStore(this)
        for (it in ServiceLocatorKeyState.values()) {
            registerFactory(it, stateFactory)
            // Each state service is created right away and registered only when create returns
            // non-null, so a null result leaves just the factory for that key.
            stateFactory.create(it)?.let { associatedService ->
                register(
                    serviceKey = it,
                    associatedService = associatedService
                )
            }
        }

        ObservableStore.StoreKey.also {
            registerFactory(
                serviceKey = it,
                factory = { key ->
                    try {
                        if( key == ObservableStore.StoreKey) {
                            // If FLOW_STORE is absent or is not an EmptyStore, the observable
                            // store wraps EmptyStore.empty instead.
                            val store = locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore ?: EmptyStore.empty
                            ObservableStore(requireNotNull(store))
                        } else {
                            null
                        }
                    } catch (exception: Exception) {
                        // Any exception while building the store is logged, and the factory then
                        // yields null.
                        LoggerRegistry.instance.error(exception)
                        null
                    }
                }
            )

            try {
                // This is the eager instance. The locate call runs after the state loop, so
                // FLOW_STORE's factory and any instance created there are already registered. On
                // an exception nothing is registered under StoreKey, which leaves only the
                // factory.
                val store = (locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore) ?: EmptyStore.empty

                register(
                    serviceKey = it,
                    associatedService = ObservableStore(requireNotNull(store))
                )
            } catch (exception: Exception) {
                LoggerRegistry.instance.error(exception)
            }
        }

        registerFactory(
            serviceKey = ServiceLocatorKeyCommon.COMMON_FILE_FACTORY,
            factory = { key ->
                if (key == ServiceLocatorKeyCommon.COMMON_FILE_FACTORY) {
                    FileFactory.DEFAULT
                } else {
                    null
                }
            }
        )
        registerFactory(
            serviceKey = ServiceLocatorKeyCommon.COMMON_FILE_WRITER_FACTORY,
            factory = { key ->
                if (key == ServiceLocatorKeyCommon.COMMON_FILE_WRITER_FACTORY) {
                    FileWriterFactory.DefaultFileWriterFactory
                } else {
                    null
                }
            }
        )
        // From here on, each key group shares one factory object built with this locator, and no
        // instances are created at once.
        val networkFactory = ServiceFactoryNetwork(this)
        for (it in ServiceLocatorKeyNetwork.values()) {
            registerFactory(it, networkFactory)
        }

        val preferencesFactory = ServiceFactoryPreferences(this)
        for (it in ServiceLocatorKeyPreferences.values()) {
            registerFactory(it, preferencesFactory)
        }

        val interactionMapFactory = ServiceFactoryInteractionMap(this)
        for (it in ServiceLocatorKeyInteractionMap.values()) {
            registerFactory(it, interactionMapFactory)
        }

        // This is the only group factory that also receives the context.
        val configurationFactory = ServiceFactoryPhoneConfiguration(context, this)
        for (it in ServiceLocatorKeyPhoneConfiguration.values()) {
            registerFactory(it, configurationFactory)
        }

        val runtimeFactory = ServiceFactoryRuntime(this)
        for (it in ServiceLocatorKeyRuntime.values()) {
            registerFactory(it, runtimeFactory)
        }

        val designTimeFactory = ServiceFactoryDesignTime(this)
        for (it in ServiceLocatorKeyDesignTime.values()) {
            registerFactory(it, designTimeFactory)
        }

        val workFactory = ServiceFactoryWork(this)
        for (it in ServiceLocatorKeyWork.values()) {
            registerFactory(it, workFactory)
        }

        val identityFactory = ServiceFactoryIdentity(this)
        for (it in ServiceLocatorKeyIdentity.values()) {
            registerFactory(it, identityFactory)
        }

        val optOutFactory = ServiceFactoryOptOut(this)
        for (it in ServiceLocatorKeyOptOut.values()) {
            registerFactory(it, optOutFactory)
        }

        val sdkBridgeFactory = ServiceFactorySdkBridge(this)
        for (it in ServiceLocatorKeySdkBridge.values()) {
            registerFactory(it, sdkBridgeFactory)
        }

        val sqlFactory = ServiceFactorySQL(this)
        for (it in ServiceLocatorKeySQL.values()) {
            registerFactory(it, sqlFactory)
        }

        val legacyFactory = ServiceFactoryLegacy(this)
        for (it in ServiceLocatorKeyLegacy.values()) {
            registerFactory(it, legacyFactory)
        }

        val optimizationFactory = ServiceFactoryOptimization(this)
        for (it in ServiceLocatorKeyOptimization.values()) {
            registerFactory(it, optimizationFactory)
        }

        val securityFactory = ServiceFactorySecurity(this)
        for (it in ServiceLocatorKeySecurity.values()) {
            registerFactory(it, securityFactory)
        }

        val upgradeFactory = ServiceFactoryUpgrade(this)
        // Upgrade has a single key, registered directly instead of through an enum's values.
        registerFactory(ServiceLocatorKeyUpgrade, upgradeFactory)


        try {
            // The Compose module is optional and not part of this build: its classes are reached by name.
            val composeClass = Class.forName("com.zalbetia.mxo.internal.services.ServiceFactoryCompose")
            // The first public constructor is taken and given this locator as its one argument. A
            // constructor with a different parameter list, or a class that is not a
            // ServiceFactory, throws here.
            val composeFactory = composeClass.constructors.first().newInstance(this) as ServiceFactory
            // enumConstants is null for a non-enum class, which throws in the loop. Keys
            // registered before any failure stay registered.
            for (it in Class.forName("com.zalbetia.mxo.internal.services.ServiceLocatorKeyCompose").enumConstants) {
                registerFactory(it as Key, composeFactory)
            }

        } catch (exception: Throwable) {
            //ui not available
        }
    }
}
