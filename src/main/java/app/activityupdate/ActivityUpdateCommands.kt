package app.activityupdate

import app.activitytype.model.ActivityType
import app.capture2.CaptureActivityCommand
import app.tracking.CaptureActivityConfiguration
import epic.CaptureEpic
import propositions2.Proposition

/**
 * After a capture activity is saved: the saved one becomes both the one edited and the one later
 * edits are compared with, with the proposition and activity type it was saved with.
 */
object ActivityUpdateCommands {
    fun create(
        configuration: CaptureActivityConfiguration,
        proposition: Proposition?,
        activityType: ActivityType?,
    ) = CaptureEpic { _, dispatcher, _ ->
        dispatcher.dispatch(CaptureActivityCommand.SetOriginalCaptureActivity(configuration))
        dispatcher.dispatch(CaptureActivityCommand.UpdateCaptureActivity(configuration))
        proposition?.let { dispatcher.dispatch(CaptureActivityCommand.UpdateCaptureActivityProposition(it)) }
        activityType?.let { dispatcher.dispatch(CaptureActivityCommand.UpdateCaptureActivityActivityType(it)) }
    }
}
