package app.calletix

import app.actions.Action
import app.logging3.Logger2
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import store.EmptyStore
import store.MapState
import store.Store

/**
 * The admin overlay's chip: before the site configuration is known to be valid, a tap or a long
 * tap neither switches modes nor opens the login, it reports the invalid configuration.
 */
class AdminOverlayTapTest {
    @Test
    fun tapsBeforeAValidConfigurationReportIt() {
        val dispatched = mutableListOf<Any>()
        val store = object : EmptyStore {
            override val stateFlow = MutableStateFlow<MapState?>(MapState())
            override val sharedFlow = MutableSharedFlow<MapState?>()
            override val state = MapState()
            override fun subscribe(subscriber: Store.Subscriber) = Store.Unsubscriber { }
            override fun dispatch(action: Any): Any = action.also { dispatched += it }
        }
        val presenter = PreviewPresenter(store, Logger2.noOp, CoroutineDispatchers.DEFAULT)

        presenter.onTap()
        presenter.onLongTap()

        val invalid = Action.DispatchedAction(SystemCodeConfiguration.INVALID_CONFIGURATION)
        assertEquals(listOf(invalid, invalid), dispatched)
    }
}
