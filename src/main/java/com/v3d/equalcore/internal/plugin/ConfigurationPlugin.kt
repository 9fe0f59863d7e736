package com.v3d.equalcore.internal.plugin

import android.content.Context
import androidx.annotation.Keep
import java.net.URL

/**
 * Plugin that you can use to modify the URL address of the configuration you want to retrieve
 * from the server or for the log informations.
 */
@Keep
abstract class ConfigurationPlugin : Plugin {
    constructor(context: Context) : super(context)

    /**
     * Override this function to change the configuration URL used to retrieve the configuration Json
     *
     * @see URL
     *
     * @return The new configuration URL
     */
    open fun getConfigurationURL(): URL? {
        // The base implementation offers no URL. A subclass overrides this to supply one.
        return null
    }

    /**
     * Override this function to change the url used for the logs (exceptions and others)
     *
     * @see URL
     *
     * @return The new logs URL
     */
    open fun getLogsURL(): URL? {
        return null
    }
}
