/*
 * Builds an epic that, once run, reads the current state and goes on only when the site config is
 * enabled and the SDK is in design-time set mode. It then creates a capture epic for a display
 * element from the preference label and text, and runs it right away. Any exception on this path
 * is rethrown wrapped in MxoException with the opening-preferences error code; otherwise
 * Marker.instance is returned.
 */
package app.capture5

import app.capture.config.CaptureEpicFactory
import app.capture.preferences.CapturePreferenceFlows
import app.convert.MxoException
import app.effects.FormElementType
import epic.CaptureEpic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors
import app.util.core.Marker
import com.zalbetia.mxo.internal.services.ServiceLocator
import store.ActionDispatcher
import store.MapState

fun createDisplayElementAction(): CaptureEpic {
    // The epic does nothing until it is invoked, and each invocation reads fresh state through
    // getState.
    return CaptureEpic { serviceLocator, dispatcher, getState -> displayElement(serviceLocator, dispatcher, getState) }
}

private fun displayElement(
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: Function0<MapState>
): Marker {
    try {
        getState().let { state ->
            if (SiteConfigSelectors.isEnabledSelector.invoke(state) &&
                SdkModeSelectors.isDesignTimeSetMode.invoke(state)) {
                // Label and text come from one state snapshot, but the nested epic is handed
                // getState, so it may see newer state.
                CapturePreferenceFlows.labels().invoke(state).let { label ->
                    CapturePreferenceFlows.texts().invoke(state).let { text ->
                        CaptureEpicFactory.createCaptureEpic(label,
                            FormElementType.DISPLAY_ELEM.name, text, null).
                            invoke(serviceLocator, dispatcher, getState)
                    }
                }
            }
        }
    } catch (ex: Exception) {
        throw MxoException(ex, SystemCodeCapture.ERROR_OPENING_PREFERENCES)
    }

    return Marker.instance
}
