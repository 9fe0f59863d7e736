/*
 * Immutable state holding an optional configuration, null by default.
 */
package com.zalbetia.mxo.internal.configuration

import app.release.Configuration

internal data class ConfigurationState(
    val configuration: Configuration? = null
)
