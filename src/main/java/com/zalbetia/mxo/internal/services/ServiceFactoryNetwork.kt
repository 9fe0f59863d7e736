/*
 * Builds the network connection service for the service locator, taking its dependencies from the
 * same locator. create answers only keys of its own key type and returns null for any other key.
 */
package com.zalbetia.mxo.internal.services

import android.content.Context
import app.logging3.Logger2 as Logger
import app.network.NetworkConnection
import network.NetworkConnectionImpl
import store.EmptyStore as FlowStore

internal class ServiceFactoryNetwork(
    private val serviceLocator: ServiceLocator
) : ServiceLocator.ServiceFactory {
    override fun create(key: ServiceLocator.Key): Any? {
        return when (key as? ServiceLocatorKeyNetwork) {
            ServiceLocatorKeyNetwork.NETWORK_CONNECTION -> {
                getNetworkConnection()
            }
            null -> null
        }
    }

    private fun getNetworkConnection(): NetworkConnection? {
        val context = serviceLocator.locate(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT) as? Context
        val flowStore = serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? FlowStore ?: FlowStore.empty
        val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
        // A Context is required, and without one null is returned. The flow store and logger fall
        // back to FlowStore.empty and Logger.noOp instead.
        return context?.let { NetworkConnectionImpl(it, flowStore, logger) }
    }
}
