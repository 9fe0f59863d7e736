package epic

import com.zalbetia.mxo.internal.services.ServiceLocator
import kotlinx.coroutines.flow.Flow
import store.MapState

/**
 * A long-running side effect of the store: it watches the [actions] that reach the store and
 * emits the actions to dispatch in return.
 */
fun interface Epic {
    fun run(serviceLocator: ServiceLocator, actions: Flow<Any>, getState: () -> MapState): Flow<Any?>
}
