package com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.state

import app.prefs2.PreferenceKey
import app.prefs3.SharedPrefsEntry

/**
 * State of the capture attribute preferences screen.
 */
data class CapturePreferencesState(
    val selectedPreferenceEntry: PreferenceKey? = null,
    val preferenceEntries: List<SharedPrefsEntry>? = null,
    val interactionId: String? = null
)
