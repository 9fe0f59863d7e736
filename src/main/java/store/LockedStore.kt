/*
 * Holds one state behind a read-write lock and runs the reducer under the write lock, then calls a
 * snapshot of the subscribers outside it. A flag marks the reducer call, so subscribing or
 * unsubscribing from inside a reducer fails. Failures are logged and rethrown only when
 * throwOnError is set.
 */
package store

import app.errors.DispatchErrorCode
import app.logging3.Logger2
import store.Store.Subscriber as Subscriber2
import store.Store.Unsubscriber
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class LockedStore(
    private var reducer: Reducer<Any>,
    private var currentState: Any?,
    private val logger: Logger2,
    private val throwOnError: Boolean,
    private val defaultState: Any?,
) : Store {

    /**
     * Replaced with a new list under subscribersLock rather than changed in place, so a read hands
     * out a list no later change alters.
     */
    private var subscribers: List<Subscriber2> = emptyList()

    private val dispatching = AtomicBoolean()
    private val stateLock = ReentrantReadWriteLock()
    private val subscribersLock = ReentrantReadWriteLock()

    override val state: MapState?
        get() = stateLock.read { currentState as MapState? }

    override fun subscribe(subscriber: Subscriber2): Unsubscriber = try {
        if (dispatching.get()) throw SubscribeWhileDispatchingException()
        subscribersLock.write { subscribers += subscriber }
        Unsubscriber { unsubscribe(logger, throwOnError, subscriber) }
    } catch (firstThrowable: Throwable) {
        logger.error(firstThrowable)
        // Without throwOnError, the caller gets an Unsubscriber that does nothing.
        if (throwOnError) throw firstThrowable else Unsubscriber { }
    }

    private fun unsubscribe(logger: Logger2, throwOnError: Boolean, subscriber: Subscriber2) {
        try {
            if (dispatching.get()) throw UnsubscribeWhileDispatchingException()
            subscribersLock.write { subscribers -= subscriber }
        } catch (throwable: Throwable) {
            logger.error(throwable)
            if (throwOnError) throw throwable
        }
    }

    override fun dispatch(action: Any): Any {
        try {
            var state: Any? = defaultState
            stateLock.write {
                dispatching.set(true)

                // state starts as defaultState, so a reducer returning null resets currentState to
                // defaultState, and subscribers receive that.
                state = reducer(currentState, action) ?: state
                currentState = state
                dispatching.set(false)
            }
            // Subscriber failures are logged on their own; a rethrown one still reaches the outer handler
            try {
                // A subscriber that throws stops the remaining ones from being called.
                subscribersLock.read { subscribers }.toList().forEach { subscriber -> subscriber(state) }
            } catch (throwable: Throwable) {
                logger.error(throwable)
                if (throwOnError) throw throwable
            }
        } catch (throwable: Throwable) {
            // Clears the flag when the reducer threw before its reset line.
            dispatching.set(false)
            logger.log(DispatchErrorCode.DISPATCH_ERROR, throwable)
            if (throwOnError) throw throwable
        }

        return action
    }
}
