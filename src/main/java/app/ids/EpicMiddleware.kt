package app.ids

import dispatchers.CoroutineDispatchers
import app.epic2.idSelector
import app.epics.InteractionConfigurationAction.FetchAllInteractionConfigurations
import app.epics.InteractionConfigurationAction.Reset
import app.epics.InteractionConfigurationAction.UpdateOnScreenInteractions
import app.install.InstallStateFactory
import app.logging3.Logger2 as Logger
import app.preview.PreviewPanelAction.Show as ShowPreviewPanel
import epic.Epic
import app.release.SdkModeAction.SdkModeChange
import app.release.Touchpoint
import app.release.SdkModeSelectors
import app.workspace.Workspace
import app.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import store.MapState

/**
 * Creates an [Epic] that turns matching actions into a [FetchAllInteractionConfigurations] action.
 *
 * @param epicDispatchers - Dispatchers to use for the created [Epic]
 */
fun createMiddleware(epicDispatchers: CoroutineDispatchers): Epic {
    // Each invocation builds a new flow chain; the service locator is used only to find a logger
    // when an error is caught.
    return Epic { serviceLocator, actions, state ->
        runEpic(epicDispatchers, serviceLocator, actions, state)
    }
}

private fun runEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any?>,
    state: () -> MapState
): Flow<Any?> {
    // Actions are filtered by type first, then checked against the state, so each incoming action
    // yields at most one fetch action. The flowOn below moves the filtering, the state checks and
    // the catch block onto the default dispatcher.
    return ConditionalEpic(
        FilteredActionsEpic(actions),
        state
    ).catch {
        // Errors are only logged, no failure action is dispatched.
        val logger = serviceLocator
            .locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
            ?: Logger.noOp
        // Once an error is caught and logged, the flow completes, so this epic handles no later
        // actions. The logger is looked up only on error and falls back to Logger.noOp when none
        // is registered.
        logger.error(it)
    }.flowOn(epicDispatchers.dispatcher)
}

/**
 * [Flow] that only passes on the actions handled by this epic
 */
private class FilteredActionsEpic(
    private val actions: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        actions.collect(FilteredActionCollector(collector))
    }

    /**
     * [FlowCollector] that only emits the actions handled by this epic
     */
    private class FilteredActionCollector(
        private val collector: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Will produce flow if action is one of
            // - SdkModeChange
            // - UpdateOnScreenInteractions
            // - ShowPreviewPanel
            // - Reset
            if (
                value is SdkModeChange ||
                value is UpdateOnScreenInteractions ||
                value is ShowPreviewPanel ||
                value is Reset
            ) {
                collector.emit(value)
            }
        }
    }
}

/**
 * [Flow] that maps actions to a [FetchAllInteractionConfigurations] action depending on the [MapState]
 */
private class ConditionalEpic(
    private val actions: Flow<Any?>,
    private val state: () -> MapState
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        actions.collect(ConditionalActionCollector(collector, state))
    }

    /**
     * [FlowCollector] that emits a [FetchAllInteractionConfigurations] action when the conditions are met
     */
    private class ConditionalActionCollector(
        private val collector: FlowCollector<Any?>,
        private val getState: () -> MapState
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The state is read as each action arrives, not when collection starts, so later store
            // changes are seen.
            val state = getState()
            val designTimeOn = SdkModeSelectors.isDesignTimeOn(state)
            val isInstalled = InstallStateFactory.isInstalledSelector(state)
            // Will produce flow if...
            // - the action is of type UpdateOnScreenInteractions, and is done updating, and Design Time Mode is ON
            // - the action is of type ShowPreviewPanel
            // - the action is of type SdkModeChange, and Design Time Mode is ON
            // - the action is of type Reset
            // - and the gated flow and installed selectors are both true
            val isMatchingAction = when (value) {
                is UpdateOnScreenInteractions -> {
                    // For example, an update with updatingOnScreenInteractions = true never
                    // fetches. With false, it fetches only if design time is on and the gated-flow
                    // and installed checks also pass.
                    !value.updatingOnScreenInteractions && designTimeOn
                }
                is ShowPreviewPanel -> true
                is SdkModeChange -> designTimeOn
                is Reset -> true
                else -> false
            }
            // Both selectors run for every action, even when isMatchingAction is already false.
            val isGatedFlow = gatedFlow(state)
            val shouldProduceFlow = isGatedFlow && isInstalled && isMatchingAction
            if (shouldProduceFlow) {
                // The ids come from the same state snapshot that was used for the checks.
                val touchpointId = idSelector(state)
                val workspaceId = WorkspaceSelectors.workspaceIdTextSelector(state)
                collector.emit(
                    FetchAllInteractionConfigurations(
                        Workspace.idFrom(workspaceId),
                        Touchpoint.idFrom(touchpointId)
                    )
                )
            }
        }
    }

}
