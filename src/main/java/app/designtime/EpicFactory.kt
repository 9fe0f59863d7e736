/*
 * Builds an epic that reacts only to UpdateOnScreenInteractions actions and reads the state at
 * that moment to decide whether the pop-over's selected element should be filled in by looking its
 * name up in the interaction element path. Each such action maps to exactly one output action:
 * UpdateSelectedElement, or IdleState. Exceptions raised inside the mapping are logged and turned
 * into IdleState rather than ending the flow. The mapping runs on the dispatcher supplied by the
 * caller.
 */
package app.designtime

import dispatchers.CoroutineDispatchers
import app.epics.InteractionConfigurationAction
import app.logging3.Logger2
import app.popover.PopOverAction
import app.popover.elementItemSelector
import app.popover.elementNameSelector
import app.popover.openSelector
import app.release.SdkModeSelectors.isDesignTimeSetMode
import com.zalbetia.mxo.internal.legacy.InteractionElementsPath
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import store.ActionStates
import epic.Epic
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Middleware Epic that slides suspendable functions into the redux pattern.
 *
 * Every time an [InteractionConfigurationAction.UpdateOnScreenInteractions] is emitted while design time mode is set,
 * it Maps the current state and action to yet another action via its SIDE EFFECT.
 */
fun createMiddleware(epicDispatchers: CoroutineDispatchers): Epic {
    // The first lambda parameter is unused, and getState is called once per action, so each
    // decision sees the state current at that moment.
    return Epic { _, actions, getState ->
        /**
         * We only want to handle [InteractionConfigurationAction.UpdateOnScreenInteractions]
         */
        actions
            .filterIsInstance<InteractionConfigurationAction.UpdateOnScreenInteractions>()
            .map { action ->
                try {
                    val state = getState()
                    // isDesignTimeSetMode() returns a predicate that is applied to the state;
                    // outside that mode every action yields IdleState.
                    if (isDesignTimeSetMode()(state)) {
                        val elementItem = elementItemSelector(state)
                        // A null name becomes empty here and so fails the isNotEmpty check below.
                        val name = elementNameSelector(state).orEmpty()
                        val open = openSelector(state)
                        // The lookup happens only when no on-screen update is in progress, no
                        // element is selected yet, a name is present and the pop-over is open.
                        if (!action.updatingOnScreenInteractions && elementItem == null && name.isNotEmpty() && open) {
                            try {
                                // A null result from findElementItem falls through to IdleState,
                                // so nothing is selected when no element matches the name.
                                InteractionElementsPath.getInstance().findElementItem(name)?.let {
                                    PopOverAction.UpdateSelectedElement(it)
                                } ?: ActionStates.IdleState
                            } catch (t: Throwable) {
                                // This inner catch keeps a failing lookup local; the logger falls
                                // back to Logger2 itself when the locator is missing or returns
                                // something that is not a Logger2.
                                val logger =
                                    (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2)
                                        ?: Logger2
                                logger.error(t)
                                ActionStates.IdleState
                            }
                        } else {
                            ActionStates.IdleState
                        }
                    } else {
                        ActionStates.IdleState
                    }
                } catch (t: Throwable) {
                    // Catches failures from getState, the mode check or the selectors, logging
                    // them the same way and emitting IdleState.
                    val logger =
                        (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2)
                            ?: Logger2
                    logger.error(t)
                    ActionStates.IdleState
                }
            }
            .flowOn(epicDispatchers.dispatcher())
    }
}
