/*
 * An in-process publish/subscribe bus. Subscribers are keyed by an action string, which defaults
 * to the fully qualified class name of the event. publish derives the action from the event's
 * runtime class, and dispatch hands the event to every subscriber of that action: directly on the
 * caller's thread, or posted to a Handler for HandlerEventReceiver. The registry is guarded by the
 * object's monitor. dispatch copies the set under the lock and calls subscribers outside it, so
 * handlers may subscribe or unsubscribe during delivery.
 */
package broadcast.events

import android.os.Handler

object EventBus2 {
    interface Event2
    abstract class EventSubscriber(event: Class<out Event2>) {
        private val action: String

        init {
            // The action is the exact class name, so a subscriber for a supertype does not receive
            // events published as a subclass.
            action = event.name
        }

        fun getAction(): String = action

        /**
         * By default the event is delivered synchronously on the thread that dispatches it.
         */
        open fun onEvent(data: Event2, action: String) {
            handle(data, action)
        }

        abstract fun handle(data: Event2?, type: String)
    }

    // Delivers events on the given handler's thread
    abstract class HandlerEventReceiver(
        private val handler: Handler,
        event: Class<out Event2>
    ) : EventSubscriber(event) {
        override fun onEvent(data: Event2, action: String) {
            handler.post(Runnable { this.handle(data, action) })
        }
    }

    /**
     * Values are typed Any, so dispatch keeps only the entries that are EventSubscriber.
     */
    private val receivers = HashMap<String?, MutableSet<Any>>()

    @JvmStatic
    fun dispatch(data: Event2, action: String) {
        val subscribers: Set<Any>

        synchronized(this) {
            // A missing action yields an empty set, so nothing is delivered.
            subscribers = receivers[action]?.toSet() ?: setOf()
        }

        for (subscriber in subscribers.filterIsInstance<EventSubscriber>()) {
            subscriber.onEvent(data, action)
        }
    }

    @JvmStatic
    fun publish(event: Event2) {
        val action = event.javaClass.name

        dispatch(event, action)
    }

    @JvmStatic
    fun subscribe(receiver: EventSubscriber) {
        val action = receiver.getAction()

        subscribeToAction(receiver, action)
    }

    @JvmStatic
    fun subscribeToAction(receiver: EventSubscriber, action: String) {
        synchronized(this) {
            var reciverForAction = receivers[action]
            if (reciverForAction == null) {
                reciverForAction = mutableSetOf()
            }

            // Because this is a set, subscribing the same receiver twice keeps a single entry.
            reciverForAction.add(receiver)
            receivers[action] = reciverForAction
        }
    }

    @JvmStatic
    fun unsubscribe(receiver: EventSubscriber) {
        unsubscribeFromAction(receiver, receiver.getAction())
    }

    // A null action removes the receiver from every action
    @JvmStatic
    fun unsubscribeFromAction(receiver: EventSubscriber, action: String?) {
        synchronized(this) {
            if (action != null) {
                val receivers = receivers[action]

                // Emptied sets stay in the map after the last receiver is removed.
                receivers?.remove(receiver)
            } else {
                for ((_, value) in receivers) {
                    value.remove(receiver)
                }
            }
        }
    }
}
