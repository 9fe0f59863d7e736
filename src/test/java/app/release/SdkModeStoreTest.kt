package app.release

import app.logging3.Logger2
import com.zalbetia.mxo.internal.configuration.SdkMode
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import store.MapState
import store.Reducer
import store.ReducerHolder
import store.applyMiddleware
import store.createStore

/**
 * The SDK's store: a mode change dispatched to it reaches the mode selectors through the mode
 * reducer that the state registers.
 */
class SdkModeStoreTest {
    @Test
    fun modeChangeReachesTheSelectors() {
        val holder = ReducerHolder()
        with(SdkModeStates) { holder.register() }
        @Suppress("UNCHECKED_CAST")
        val store = createStore(MapState(), MapState(), Logger2.noOp, true, holder.reducer as Reducer<Any>, applyMiddleware())

        assertTrue(SdkModeSelectors.isRuntimeMode(store.state))
        store.dispatch(SdkModeAction.SdkModeChange(SdkMode.PREVIEW_LIVE))

        assertFalse(SdkModeSelectors.isRuntimeMode(store.state))
        assertTrue(SdkModeSelectors.isPreviewMode(store.state))
        assertTrue(SdkModeSets.previewModes.contains(SdkModeSelectors.mode(store.state)))
    }
}
