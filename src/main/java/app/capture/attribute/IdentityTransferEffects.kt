/*
 * Epic that copies the selected capture attribute into the ElveLor selection, when one exists,
 * then navigates to the capture attributes route.
 */
package app.capture.attribute

import epic.CaptureEpic
import app.attributes.ElveLorAction
import app.navigation.navigateTo
import routes.NavigationRoute

fun createEffect(): CaptureEpic =
    CaptureEpic { serviceLocator, dispatcher, getState ->
        val attribute = CaptureAttributeSelectors.elveLorSelector(getState())
        attribute?.let { dispatcher.dispatch(ElveLorAction.UpdateSelectedElveLor(it)) }

        navigateTo(NavigationRoute.captureAttributes)(serviceLocator, dispatcher, getState)
    }
