package app.interaction

import analytics.event.TrackDirectiveObject
import app.capture8.CaptureActivityPoint
import app.capture8.ElementName
import app.model2.PointPath

/**
 * The activity capture point that a tracking directive of an interaction's answer names.
 */
internal fun TrackDirectiveObject.toTracker(): CaptureActivityPoint? =
    CaptureActivityPoint(ElementName.ofNullable(id?.value), path?.value?.let(::PointPath))

/**
 * The wordings of a 404 answer that say the touchpoint of the interaction is unknown.
 */
internal val UNRESOLVED_TOUCHPOINT_PATTERN = Regex("touchpoint.*(cannot|could not) be resolved", RegexOption.IGNORE_CASE)
