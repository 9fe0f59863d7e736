/*
 * Supplies the opt-out service: create maps its single key to an OptOutRepository backed by the
 * Preferences found in the same locator. Keys of other types give null.
 */
package com.zalbetia.mxo.internal.services

import app.optout.OptOut
import app.optout.OptOutRepository
import app.prefs3.Preferences

internal class ServiceFactoryOptOut(private val serviceLocator: ServiceLocator) : ServiceLocator.ServiceFactory {

    override fun create(key: ServiceLocator.Key): Any? {
        return when (key as? ServiceLocatorKeyOptOut) {
            ServiceLocatorKeyOptOut.OPT_OUT -> {
                getOptOut()
            }
            null -> null
        }
    }

    private fun getOptOut(): OptOut? {
        val prefs = serviceLocator?.locate(ServiceLocatorKeyPreferences.PREFERENCES) as? Preferences
        // If the locator yields no Preferences, no repository is built and null is returned.
        return prefs?.let { OptOutRepository(it) }
    }
}
