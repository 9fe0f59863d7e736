/*
 * Turns lifecycle actions into dimension updates as an Epic: each action in the stream is mapped
 * to a PhoneConfigAction.DimensionsUpdated or dropped. The mapping suspends while the activity is
 * measured, so actions are handled one at a time and in order. Any error is logged and ends the
 * returned stream.
 */
package app.insets

import android.app.Activity
import app.lifecycle2.LifecycleEvent
import app.lifecycle2.LifecycleState
import app.lifecycle2.ActivityProvider
import app.logging3.Logger2
import epic.Epic
import app.phoneconfig.PhoneConfigAction
import com.zalbetia.mxo.internal.services.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.mapNotNull
import store.MapState

object DimensionsMiddleware {

    fun createMiddleware(logger: Logger2): Epic {
        return Epic { services, actions, getState ->
            collectActions(logger, services, actions, getState)
        }
    }

    private fun collectActions(
        logger: Logger2,
        services: ServiceLocator,
        actions: Flow<Any?>,
        getState: () -> MapState?
    ) =
            actions
                .mapNotNull { action ->
                    val state = (action as? LifecycleEvent.StateChanged)?.snapshot?.state
                    // A resume measures the activity resolved from the current state. A pause or a
                    // Reset emits an update with null, clearing earlier values. Every other action
                    // maps to null and is dropped by mapNotNull.
                    when {
                        state == LifecycleState.RESUMED -> PhoneConfigAction.DimensionsUpdated(
                            ActivityDimensions.getDimensions(
                                ActivityProvider.activityResolver()
                                    .invoke(getState.invoke()) as Activity?
                            )
                        )
                        state == LifecycleState.PAUSED || action is PhoneConfigAction.Reset -> PhoneConfigAction.DimensionsUpdated(
                            null
                        )
                        else -> null
                    }
                }
                .catch { throwable ->
                    logger.error(throwable)
                }
}
