/*
 * Passes through the state's selected preference entry as a key, or null when the state is null.
 */
package app.capture.preferences

import app.prefs2.PreferenceKey
import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.state.CapturePreferencesState

object PreferenceMenuItemExtractor {

    fun menuItem(state: CapturePreferencesState?): PreferenceKey? {
        return state?.selectedPreferenceEntry
    }
}
