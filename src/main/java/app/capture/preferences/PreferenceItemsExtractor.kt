/*
 * Reads the preference entries from the state, giving an empty list instead of null when the state
 * is null.
 */
package app.capture.preferences

import app.prefs3.SharedPrefsEntry
import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.state.CapturePreferencesState

object PreferenceItemsExtractor {

    fun items(state: CapturePreferencesState?): List<SharedPrefsEntry> {
        return state?.preferenceEntries ?: emptyList()
    }

}
