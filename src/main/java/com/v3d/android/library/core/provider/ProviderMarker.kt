package com.v3d.android.library.core.provider

/**
 * Marks the callbacks that a [MonitoringProvider] notifies; an [InformationProvider] takes them too.
 */
interface ProviderMarker : ProviderCallback
