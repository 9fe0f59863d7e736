/*
 * Converts a design-time tracking point view object into a CaptureActivityConfiguration. It picks
 * the trigger and path first, then wraps each nullable id and name in its model type.
 */
package app.tracking

import app.activitytype.model.ActivityType
import app.capture8.CaptureTrigger
import app.convert.TokenValue
import app.customer.ElveLor
import app.capture3.CaptureAttributeConfiguration
import app.model2.PointPath
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointViewObject
import propositions2.Proposition

/**
 * Maps a [TrackingPointViewObject] to a [CaptureActivityConfiguration]
 */
fun toAction(viewObject: TrackingPointViewObject?, force: Boolean = false): CaptureActivityConfiguration? {
    // A null view object gives no configuration.
    if (viewObject == null) return null

    // Trigger types are matched by enum name: only ON_CLICK keeps the path, and any other or null
    // type becomes ON_LOAD with no path.
    val pointType: CaptureTrigger
    var path: PointPath?
    if (viewObject.trackingPointType?.name == CaptureTrigger.ON_CLICK.name) {
        path = viewObject.path?.let { pathString -> PointPath(pathString.value) }
        pointType = CaptureTrigger.ON_CLICK
    } else {
        path = null
        pointType = CaptureTrigger.ON_LOAD
    }
    // When forced, the path is kept whatever the trigger is
    if (force) path = viewObject.path?.let { pathString -> PointPath(pathString.value) }
    // Names are wrapped only when present; enabled and completion read their values directly.
    return CaptureActivityConfiguration(
        activityId = CaptureActivityConfiguration.fromNullable(viewObject.id?.value),
        name = viewObject.name?.let { nameString -> TokenValue(nameString.value) },
        path = path,
        proposition = Proposition(
            id = Proposition.toPropositionId(viewObject.propositionId?.value),
            name = viewObject.propositionName?.let { nameString -> TokenValue(nameString.value) }
        ),
        interactionId = CaptureAttributeConfiguration.FACTORY.createId(viewObject.interactionId),
        activityType = ActivityType(
            id = ActivityType.fromString(viewObject.eventTypeId?.value),
            name = viewObject.eventTypeName?.let { nameString -> TokenValue(nameString.value) }
        ),
        activityPointType = pointType,
        enabled = viewObject.isEnabled.value,
        completion = viewObject.isGoalCompletion.value,
        elveLor = ElveLor(
            id = ElveLor.idFromString(viewObject.dataAdapterAttributeId?.value),
            name = viewObject.dataAdapterAttributeName?.value
        )
    )
}
