/*
 * Clears the highlight of the selected popover element when a PopOverAction.KeepStateAction
 * arrives in design-time set mode. For each action it reads state through getState, checks the
 * mode selector, and passes the selected element to the shared highlighter's onElementDeselected.
 * Both failure levels log through the ServiceLocator that the Epic supplies, with Logger.default
 * as the fallback, and no exception leaves onEach. Each filtered action is emitted as IdleState,
 * with the upstream work running on the given dispatcher.
 */
package app.highlight2

import com.zalbetia.mxo.internal.systemcodes.SystemCodeHighlighter
import app.logging3.Logger2 as Logger
import app.popover.PopOverAction
import app.popover.elementItemSelector
import app.release.SdkModeSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import dispatchers.CoroutineDispatchers
import store.ActionStates
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import store.MapState as StateMap

internal object PointDeleteEpics {
    fun createEpic(epicDispatchers: CoroutineDispatchers): Epic =
        Epic { serviceLocator, actions, getState ->
            pointDeleteEpic(epicDispatchers, serviceLocator, actions, getState)
        }

    /**
     * The return type is inferred as Flow<ActionStates.IdleState> from the final map.
     */
    private fun pointDeleteEpic(
        epicDispatchers: CoroutineDispatchers,
        serviceLocator: ServiceLocator,
        actions: Flow<*>,
        getState: () -> StateMap
    ) =
        actions
            .filterIsInstance<PopOverAction.KeepStateAction>()
            .onEach {
                try {
                    val innerState: StateMap = getState()

                    // Outside design-time set mode, the action still yields IdleState but the
                    // highlight is left untouched.
                    if (SdkModeSelectors.isDesignTimeSetMode.invoke(innerState)) {
                        // A null selection skips the highlighter call entirely.
                        elementItemSelector().invoke(innerState)?.run {
                            try {
                                // If no highlighter is attached, the safe call does nothing and
                                // nothing is logged.
                                HighlighterManager.highlighter?.onElementDeselected(this)
                            } catch (e: Throwable) {
                                ((serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.default)
                                    .log(SystemCodeHighlighter.ERROR_UPDATING_ELEMENT_HIGHLIGHT_ON_POINT_DELETE, e)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    ((serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.default)
                        .error(e)
                }
            }
            .flowOn(epicDispatchers.dispatcher)
            .map { ActionStates.IdleState }
}
