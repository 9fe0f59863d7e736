/*
 * Provides the Context held by this factory and two Android callback objects that feed
 * configuration changes and activity lifecycle events into the state store. Each callback looks up
 * the store and logger when it is built, falling back to empty and no-op defaults. The context key
 * answered here is the one the network, preferences and SQL factories look up.
 */
package com.zalbetia.mxo.internal.services

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import com.zalbetia.mxo.internal.legacy.LegacyActivityRegistry
import app.lifecycle2.ActivityLifecycleDispatcher
import app.logging3.Logger2 as Logger
import app.phoneconfig.ConfigChangeListener
import store.Store

class ServiceFactoryPhoneConfiguration(private val context: Context, private val serviceLocator: ServiceLocator) :
    ServiceLocator.ServiceFactory {

    override fun create(key: ServiceLocator.Key): Any? {
        return when (key as? ServiceLocatorKeyPhoneConfiguration) {
            ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_ACTIVITY_LIFECYCLE_STATE_BINDER ->
                getLifecycleBinder()
            // Returns the constructor's context itself, so every request for this key gets that
            // same instance.
            ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT -> context
            ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_STATE_BINDER -> getPhoneConfigBinder()
            null -> null
        }
    }

    private fun getPhoneConfigBinder(): ComponentCallbacks2 {
        val state = serviceLocator?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
        val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
        return ConfigChangeListener(state, logger)
    }

    private fun getLifecycleBinder(): Application.ActivityLifecycleCallbacks {
        val store = serviceLocator?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
        val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp

        // The dispatcher receives canDispatch, a predicate that is false for any activity the
        // legacy registry reports as legacy.
        return ActivityLifecycleDispatcher(store, logger, canDispatch)
    }

    /**
     * Property initializers run at construction, so this is already set before create can reach
     * getLifecycleBinder, even though it is declared below. One lambda instance is shared by every
     * dispatcher this factory builds.
     */
    private val canDispatch: (Activity) -> Boolean = { activity ->
        !LegacyActivityRegistry.isLegacyActivity(activity)
    }
}
