@file:JvmName("AttributeCaptureOperators")

package app.capture.attribute

import app.capture2.CaptureActivityCommand
import app.customer.ElveLor
import epic.Epic
import com.zalbetia.mxo.internal.designtime.ui.UiEvents
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Epic used for updating the CaptureActivity with ElveLor when a PropositionSelectedEvent
 * is detected, with the event's eventName == "CUSTOMER_ATTRIBUTE_LIST_ATTRIBUTE_SELECTED_FOR_CAPTURE_ACTIVITY".
 * The `attribute` in the event is expected to be of type [ElveLor]; other events are skipped.
 */
fun captureActivityOperator() = Epic { _, actions, _ ->
    actions
        .filterIsInstance<UiEvents.PropositionSelectedEvent>()
        .filter { it.eventName == "CUSTOMER_ATTRIBUTE_LIST_ATTRIBUTE_SELECTED_FOR_CAPTURE_ACTIVITY" }
        .mapNotNull { it.attribute as? ElveLor }
        .map { CaptureActivityCommand.UpdateCaptureActivityElveLor(it) }
}

/**
 * Epic used for selecting a ElveLor upon detecting a PropositionSelectedEvent, with
 * the event's eventName == "CUSTOMER_ATTRIBUTE_LIST_ATTRIBUTE_SELECTED". The `attribute`
 * in the event is expected to be of type [ElveLor]; other events are skipped.
 */
fun selectedAttributeOperator() = Epic { _, actions, _ ->
    actions
        .filterIsInstance<UiEvents.PropositionSelectedEvent>()
        .filter { it.eventName == "CUSTOMER_ATTRIBUTE_LIST_ATTRIBUTE_SELECTED" }
        .mapNotNull { it.attribute as? ElveLor }
        .map(CaptureActions::ElveLorAction)
}
