package com.v3d.android.library.core.provider

/**
 * Marks the callbacks that a [MonitoringProvider] notifies.
 */
interface ProviderMarker
