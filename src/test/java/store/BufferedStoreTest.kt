package store

import app.logging3.Logger2
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

/**
 * The flows that the presenters read from the store: a state that a dispatch on another thread
 * delivers after a newer one is not passed on, so they end on the store's current state.
 */
class BufferedStoreTest {

    @Test
    fun aStateDeliveredAfterANewerOneIsNotPassedOn() {
        val store = createStore(
            MapState(), MapState(), Logger2.noOp, true,
            Reducer<Any> { state, action -> (state as MapState).copyWith("last" to action) }, applyMiddleware(),
        )
        val reduced = CountDownLatch(1)
        val release = CountDownLatch(1)
        // Holds the other thread's notification until the main thread's dispatch has gone through.
        store.subscribe { if (Thread.currentThread().name == "other") { reduced.countDown(); release.await() } }
        val buffered = BufferedStore(store, Logger2.noOp)
        val other = thread(name = "other") { store.dispatch("older") }
        reduced.await()
        store.dispatch("newer")
        release.countDown()
        other.join()

        assertSame(store.state, buffered.sharedFlow.replayCache.last())
        assertSame(store.state, buffered.stateFlow.value)
    }
}
