@file:JvmName("StoreKt")

package store

import com.zalbetia.mxo.internal.services.ServiceLocator

// an extension to subscribe
// currently assumes ObservableStore implementation is being used
fun Store.subscribe(subscriber: Store.Subscriber): Store.Unsubscriber {

    // Ignores the receiver and subscribes to whichever ObservableStore the service locator holds.
    return ServiceLocator.getInstance()
        ?.locate(ObservableStore.StoreKey)
        ?.let {
            (it as? ObservableStore)?.subscribe(subscriber)
        }
        // no observable store available, nothing to unsubscribe from
        ?: Store.Unsubscriber { }
}

/** Cuts the observer loose from the store. */
fun StateObserver.dispose() = disconnect()
