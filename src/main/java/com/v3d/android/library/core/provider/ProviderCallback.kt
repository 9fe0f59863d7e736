package com.v3d.android.library.core.provider

/**
 * Marks the callbacks that an [InformationProvider] notifies.
 */
interface ProviderCallback
