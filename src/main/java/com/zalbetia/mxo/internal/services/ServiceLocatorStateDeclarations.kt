/*
 * Resolves the flow store and the main store from a possibly null ServiceLocator, and falls back
 * to EmptyStore.empty or Store.empty, so neither property returns null.
 */
package com.zalbetia.mxo.internal.services

import store.EmptyStore
import store.Store

internal val ServiceLocator?.flowStore: EmptyStore
    get() {
        val service: EmptyStore? = this?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
        return service ?: EmptyStore.empty
    }

internal val ServiceLocator?.store: Store
    get() {
        val service: Store? = this?.locate(ServiceLocatorKeyState.STORE) as? Store
        return service ?: Store.empty
    }
