package captureattributepreferences

import app.prefs2.PreferenceKey as CaptureAttributePreferenceEntry

/**
 * What the admin mode's views ask of their presenter.
 */
interface CaptureAttributePreferencesPresenter {
    fun onEntryClicked(entry: CaptureAttributePreferenceEntry)

    fun onResume() {}

    fun attach(theView: CaptureAttributePreferencesView)

    fun detach()
}
