package com.zalbetia.mxo.internal.designtime.ui.loading

/**
 * Represents the UI state of the loading screen.
 *
 * @property loadingRecords Set of loading records which indicate what is being loaded
 */
public data class LoadingState(val loadingRecords: Set<*>? = null) {
    @Suppress("UNCHECKED_CAST")
    val activeKeys: Set<Any>? get() = loadingRecords as Set<Any>?
}
