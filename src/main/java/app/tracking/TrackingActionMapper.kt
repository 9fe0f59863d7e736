package app.tracking

import app.activitytype.model.ActivityType
import app.capture8.CaptureTrigger
import app.convert.TokenValue
import app.customer.ElveLor
import app.interaction2.InteractionConfiguration
import app.model2.PointPath
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointViewObject
import propositions2.Proposition

/**
 * Maps a [TrackingPointViewObject] to a [CaptureActivityConfiguration]
 */
fun toAction(viewObject: TrackingPointViewObject?, force: Boolean = false): CaptureActivityConfiguration? {
    // A null view object maps to null; every other missing field stays null in the result.
    if (viewObject == null) return null

    // The trigger is matched by enum name. Any other type, including a null one, becomes on-load
    // with no path.
    val pointType: CaptureTrigger
    var path: PointPath?
    if (viewObject.trackingPointType?.name == CaptureTrigger.ON_CLICK.name) {
        path = viewObject.path?.let { pathString -> PointPath(pathString) }
        pointType = CaptureTrigger.ON_CLICK
    } else {
        path = null
        pointType = CaptureTrigger.ON_LOAD
    }
    // When forced, the path is kept whatever the trigger is
    if (force) path = viewObject.path?.let { pathString -> PointPath(pathString) }
    // Each id or name is wrapped only when present. The nested proposition, activity type and
    // attribute objects are always built, even with both parts null.
    return CaptureActivityConfiguration(
        eventTypeFilter = viewObject.id?.let { id -> CaptureActivityConfiguration.of(id) },
        eventTypeFilterName = viewObject.name?.let { nameString -> TokenValue(nameString) },
        path = path,
        proposition = Proposition(
            id = viewObject.propositionId?.let { id -> Proposition.of(id) },
            name = viewObject.propositionName?.let { nameString -> TokenValue(nameString) }
        ),
        interaction = viewObject.interactionId?.let { id -> InteractionConfiguration.of(id) },
        activityType = ActivityType(
            id = viewObject.eventTypeId?.let { id -> ActivityType.of(id) },
            name = viewObject.eventTypeName?.let { nameString -> TokenValue(nameString) }
        ),
        trigger = pointType,
        isEnabled = viewObject.isEnabled,
        isGoal = viewObject.isGoalCompletion,
        elveLor = ElveLor(
            id = viewObject.dataAdapterAttributeId?.let { id -> ElveLor.of(id) },
            name = viewObject.dataAdapterAttributeName?.let { nameString -> TokenValue(nameString) }
        )
    )
}
