/*
 * Keeps the highlight of the selected popover element up to date when a
 * PopOverAction.PassThroughAction arrives in design-time set mode. createEpic wraps the flow in an
 * Epic, and for each matching action the current state is read, the mode is checked, and the
 * selected element goes to the highlighter shared through HighlighterManager. Errors are caught
 * and logged inside onEach, so a failure on one action does not end the stream.
 */
package app.highlight2

import com.zalbetia.mxo.internal.systemcodes.SystemCodeHighlighter
import app.logging3.Logger2 as Logger
import app.popover.PopOverAction
import app.popover.elementItemSelector
import app.release.SdkModeSelectors
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeUiLifecycle
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import dispatchers.CoroutineDispatchers
import store.ActionStates
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import store.MapState as StateMap

internal object GroupPointDeleteEpics {

    /**
     * The Epic's first lambda argument is ignored, and error logging looks up
     * ServiceLocator.instance instead.
     */
    fun createEpic(epicDispatchers: CoroutineDispatchers): Epic =
        Epic { _, actions, getState ->
            groupPointDeleteEpic(epicDispatchers, actions, getState)
        }

    /**
     * flowOn moves the filter and onEach work onto the given dispatcher. The map to IdleState runs
     * in the collector's context, and it emits one IdleState for every action that passes the
     * filter.
     */
    private fun groupPointDeleteEpic(
        epicDispatchers: CoroutineDispatchers,
        actions: Flow<*>,
        getState: () -> StateMap
    ): Flow<ActionStates.IdleState> =

        actions
            .filterIsInstance<PopOverAction.PassThroughAction>()
            .onEach {
                // The outer try covers reading state and running the selectors and logs with
                // error(e). The inner try covers only the highlighter call and logs a specific
                // system code.
                try {
                    // State is read again for each action rather than once when the epic is built,
                    // so the mode and selection are current.
                    val innerState: StateMap = getState()

                    if (SdkModeSelectors.isDesignTimeSetMode.invoke(innerState)) {
                        // If no element is selected, the selector returns null and the action
                        // changes nothing. Otherwise run makes the element `this` for the call
                        // below.
                        elementItemSelector().invoke(innerState)?.run {
                            try {
                                // Looks up the highlighter manager; the result is not used
                                val isDesignTime =
                                    ServiceLocator.instance?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HIGHLIGHTER_MANAGER, false) is DesignTimeUiLifecycle

                                // highlighter is null before HighlighterManager.attach and after
                                // destroy, so in those periods the update is skipped.
                                HighlighterManager.highlighter?.onHighlightChanged(this)

                            } catch (e: Throwable) {
                                ((ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.default)
                                    .log(SystemCodeHighlighter.ERROR_UPDATING_ELEMENT_HIGHLIGHT_ON_GROUP_POINT_DELETE, e)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    ((ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.default)
                        .error(e)
                }
            }
            .flowOn(epicDispatchers.dispatcher)
            .map { ActionStates.IdleState }
}
