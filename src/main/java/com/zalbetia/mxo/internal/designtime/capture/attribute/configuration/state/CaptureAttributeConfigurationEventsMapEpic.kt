package com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state

import com.zalbetia.mxo.internal.designtime.capture.activity.state.ConnectionStatistics
import com.zalbetia.mxo.internal.designtime.customermetadata.ElveLor
import com.zalbetia.mxo.internal.designtime.ui.action.UiActionEvent
import epic.Epic
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Map capture the selected attributes from Capture Attribute list
 */
fun captureAttributeConfigurationEventsForCaptureActivityMapEpic(): Epic = Epic { _, actions, _ ->
    actions.filterIsInstance<UiActionEvent>()
        .filter { it.type == "CUSTOMER_ATTRIBUTE_LIST_ATTRIBUTE_SELECTED_FOR_CAPTURE_ACTIVITY" }
        .mapNotNull { it.payload as? ElveLor }
        .map {
            // Events whose payload is not a ElveLor were dropped by mapNotNull, so each
            // emitted action wraps exactly one selected attribute.
            ConnectionStatistics.CaptureActivityAttribute(it)
        }
}

/**
 * Map capture the selected attributes from Capture Attribute list
 */
fun captureAttributeConfigurationEventsMapEpic(): Epic = Epic { _, actions, _ ->
    actions.filterIsInstance<UiActionEvent>()
        .filter { it.type == "CUSTOMER_ATTRIBUTE_LIST_ATTRIBUTE_SELECTED" }
        .mapNotNull { it.payload as? ElveLor }
        .map {
            // Type strings match exactly, so this epic and the capture-activity one never handle
            // the same event; each selection yields one action.
            CaptureAttributeConfigurationAction.ActivityTypeWrapper(it)
        }
}
