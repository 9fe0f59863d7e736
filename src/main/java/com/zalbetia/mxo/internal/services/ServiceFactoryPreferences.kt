/*
 * Builds two preference services: an Android-backed Preferences store and a backup config source
 * over the same Context. Both return null when the locator has no Context. create returns null for
 * keys of other types.
 */
package com.zalbetia.mxo.internal.services

import android.content.Context
import datasource.ConfigFetcher
import app.io.FileFactory
import app.logging3.Logger2 as Logger
import app.prefs3.AndroidPreferences
import app.prefs3.Preferences
import app.prefs3.PrefsBackupSource

class ServiceFactoryPreferences(private val serviceLocator: ServiceLocator) : ServiceLocator.ServiceFactory {

    override fun create(key: ServiceLocator.Key): Any? {
        return when (key as? ServiceLocatorKeyPreferences) {
            // The key enum has two values, so both branches plus null are needed to keep this when
            // expression exhaustive. Any new key value must get a branch here.
            ServiceLocatorKeyPreferences.PREFERENCE_ENTRY_DATA_READABLE_SOURCE -> {
                getPreferenceEntryDataSource()
            }
            ServiceLocatorKeyPreferences.PREFERENCES -> {
                getPreferences()
            }
            null -> null
        }
    }

    private fun getPreferenceEntryDataSource(): ConfigFetcher<Any?, Any?>? {
        val context = serviceLocator?.locate(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT) as? Context
        val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
        // FileFactory.DEFAULT is used when the locator has no file factory, so only the Context is
        // a hard requirement for this source.
        val fileFactory = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_FILE_FACTORY) as? FileFactory ?: FileFactory.DEFAULT
        return context?.let { PrefsBackupSource(it, logger, fileFactory) }
    }

    private fun getPreferences(): Preferences? {
        val context = serviceLocator?.locate(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT) as? Context
        val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
        return context?.let { AndroidPreferences(it, logger) }
    }
}
