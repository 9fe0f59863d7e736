package app.capture.upsert

import app.capture.attribute.CaptureActions
import app.capture3.CaptureAttributeConfiguration
import app.customer.ElveLor
import epic.CaptureEpic

/**
 * After a capture attribute is saved: the saved one becomes both the one edited and the one later
 * edits are compared with, with the customer attribute it was saved with.
 */
object CaptureAttributeUpsertActions {
    fun upsertAction(configuration: CaptureAttributeConfiguration, elveLor: ElveLor) = CaptureEpic { _, dispatcher, _ ->
        dispatcher.dispatch(CaptureActions.OriginalCaptureAttributeAction(configuration))
        dispatcher.dispatch(CaptureActions.CaptureConfigurationAction(configuration))
        dispatcher.dispatch(CaptureActions.ElveLorAction(elveLor))
    }
}
