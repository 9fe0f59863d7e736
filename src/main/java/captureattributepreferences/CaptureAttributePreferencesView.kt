package captureattributepreferences

import app.prefs2.PreferenceKey as CaptureAttributePreferenceEntry

/**
 * What the capture preferences presenter shows on its view.
 */
interface CaptureAttributePreferencesView {
    fun selectCaptureElementPreference(entryItem: CaptureAttributePreferenceEntry)

    fun updateCaptureElementPreferenceList(entries: List<CaptureAttributePreferenceEntry>)
}
