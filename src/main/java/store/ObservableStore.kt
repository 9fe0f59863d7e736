/*
 * Fans a wrapped store's changes out to its own subscribers. It subscribes once at construction,
 * hands each new subscriber the current state at once, and then forwards every notification.
 */
package store

import app.convert.Destroyable
import com.zalbetia.mxo.internal.services.ServiceLocator
import store.Store.Subscriber as Subscriber2
import store.Store.Unsubscriber
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class ObservableStore internal constructor(
    private val store: Store
) : StateObserver, Destroyable {
    private val lock = ReentrantReadWriteLock()
    private val subscribers = mutableListOf<Subscriber2>()
    /**
     * Declared after lock and subscribers, since subscribing here needs them initialised.
     */
    private val unsubscribe: Unsubscriber = store.subscribe { notifySubscribers(it) }

    fun subscribe(subscriber: Subscriber2): Unsubscriber {
        subscriber(store.state)
        lock.write { subscribers.add(subscriber) }

        return Unsubscriber { removeSubscriber(subscriber) }
    }

    private fun removeSubscriber(subscriber: Subscriber2) {
        lock.write { subscribers.remove(subscriber) }
    }

    private fun notifySubscribers(state: Any?) {
        // Subscribers are called on a copy outside the lock, so one may unsubscribe during
        // notification.
        lock.read { subscribers.toList() }.forEach { it(state) }
    }

    override fun destroy() {
        // Only detaches from the wrapped store; subscribers registered here stay listed.
        unsubscribe()
    }

    override fun disconnect() {
        unsubscribe()
    }

    object StoreKey : ServiceLocator.Key
}
