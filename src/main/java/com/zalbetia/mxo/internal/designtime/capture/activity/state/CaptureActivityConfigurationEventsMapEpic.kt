package com.zalbetia.mxo.internal.designtime.capture.activity.state

import activitytype.ActivityType
import com.zalbetia.mxo.internal.designtime.ui.events.UiActionEvent
import com.zalbetia.mxo.internal.runtime.propositions.Proposition
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import epic.Epic

/**
 * Map the selected [ActivityType] to a [ConfigurationMapAction.ActivityTypeWrapper]
 * action.
 */
fun captureActivityConfigurationActivityTypeMapEpic() = Epic { _, actions, _ ->
    actions.filterIsInstance<UiActionEvent>()
        .filter { uiAction -> // Select the events we need
            uiAction.type == "DESIGNTIME_ACTIVITY_TYPE_LIST_ACTIVITY_SELECTED_EVENT"
        }
        .mapNotNull { uiActionEvent ->
            (uiActionEvent.payload as? ActivityType)
        }
        .map { activityType ->
            ConfigurationMapAction.ActivityTypeWrapper(activityType)
        }
}

/**
 * Map the selected [Proposition] to a [ConfigurationMapAction.PropositionWrapper]
 * action.
 */
fun captureActivityConfigurationPropositionMapEpic() = Epic { _, actions, _ ->
    actions.filterIsInstance<UiActionEvent>()
        .filter { uiAction -> // Select the events we need
            uiAction.type == "DESIGNTIME_PROPOSITION_LIST_PROPOSITION_SELECTED_EVENT"
        }
        .mapNotNull { uiActionEvent ->
            (uiActionEvent.payload as? Proposition)
        }
        .map { activityType ->
            ConfigurationMapAction.PropositionWrapper(activityType)
        }
}
