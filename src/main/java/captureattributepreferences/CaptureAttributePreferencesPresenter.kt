package captureattributepreferences

import C6.CaptureAttributePreferencesView
import z6.CaptureAttributePreferenceEntry
import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.ui.*

/**
 * What the admin mode's views ask of their presenter.
 */
interface CaptureAttributePreferencesPresenter {
    fun onEntryClicked(entry: CaptureAttributePreferenceEntry)

    fun onResume()

    fun attach(theView: CaptureAttributePreferencesView)

    fun detach()
}
