package app.capture.preferences

import app.prefs2.PreferenceKey
import app.prefs3.SharedPrefsEntry

/**
 * Actions which can be taken on [CapturePreferencesState].
 */
sealed class PreferenceAction {
    /**
     * Replaces the loaded entries wholesale; the effect sends an empty list on failure.
     */
    data class UpdateAppPreferenceEntries(
        val entries: List<SharedPrefsEntry>,
    ) : PreferenceAction()

    /**
     * A null id is stored as is, clearing any previous id.
     */
    data class UpdateCaptureAttributePreferencesInteractionId(
        val interactionId: String?,
    ) : PreferenceAction()

    /**
     * Action which tracks a [PreferenceKey] which is selected.
     */
    data class PreferenceEntrySelected(
        val selectedPreferenceEntry: PreferenceKey,
    ) : PreferenceAction()

    /**
     * Action which removes all entries from state.
     */
    object ResetSelection : PreferenceAction()
}
