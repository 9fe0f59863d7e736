/*
 * Sealed set of command values, each carrying at most one payload for a capture activity. A `when`
 * expression over the type is exhaustive, so adding a subclass stops such expressions compiling
 * until they handle it.
 */
package app.capture2

import app.activitytype.model.ActivityType
import app.capture8.CaptureTrigger
import app.customer.ElveLor
import app.model2.PointPath
import app.tracking.CaptureActivityConfiguration
import datasource.Identifier
import propositions2.Proposition
import app.convert.TokenValue

/**
 * Commands that set or update a capture activity.
 */
sealed class CaptureActivityCommand {
    /**
     * Singleton with no payload, so every use refers to the same object.
     */
    object NoOp : CaptureActivityCommand()
    /**
     * As data classes, commands compare by payload, so two built from equal configurations are
     * equal.
     */
    data class SetOriginalCaptureActivity(val captureActivity: CaptureActivityConfiguration) :
            CaptureActivityCommand()

    data class UpdateCaptureActivity(val captureActivity: CaptureActivityConfiguration) :
            CaptureActivityCommand()

    /**
     * This payload, like those of the existing-id and name commands, is nullable, so these
     * commands can carry no value.
     */
    data class UpdateCaptureActivityInteractionId(val interactionId: Identifier?) :
            CaptureActivityCommand()

    data class UpdateCaptureActivityExistingId(val id: Identifier?) :
            CaptureActivityCommand()

    data class UpdateCaptureActivityPath(val pointPath: PointPath) :
            CaptureActivityCommand()

    data class UpdateCaptureActivityName(val name: TokenValue?) :
            CaptureActivityCommand()

    data class UpdateCaptureActivityPointType(val activityPointType: CaptureTrigger) :
            CaptureActivityCommand()

    /**
     * Both true and false are real payloads here and in the completion command, not absence.
     */
    data class UpdateCaptureActivityEnabled(val enabled: Boolean) :
            CaptureActivityCommand()

    data class UpdateCaptureActivityCompletion(val completion: Boolean) :
            CaptureActivityCommand()

    data class UpdateCaptureActivityProposition(val proposition: Proposition) :
            CaptureActivityCommand()
    data class UpdateCaptureActivityActivityType(val activityType: ActivityType) :
            CaptureActivityCommand()

    data class UpdateCaptureActivityElveLor(val elveLor: ElveLor) :
            CaptureActivityCommand()
}
