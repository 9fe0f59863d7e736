/*
 * Supplies the state's interactionId as the text value, or null when the state is null.
 */
package app.capture.preferences

import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.state.CapturePreferencesState

object PreferenceTextExtractor {

    fun text(state: CapturePreferencesState?): String? {
        return state?.interactionId
    }

}
