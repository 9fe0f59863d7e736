/*
 * Derives preference screen data from the app's MapState by first converting it with
 * CapturePreferencesStateMapper. The entries, selected entry and interaction id are each read from
 * that converted state. Entries are grouped by preference name in sorted key order and flattened
 * so each group is a header followed by its entries. The selected entry becomes a path, and submit
 * is enabled only when both that path and the interaction id are non-empty.
 */
@file:JvmName("CapturePreferencesSelectors")

package com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.state

import com.zalbetia.mxo.internal.runtime.capture.attribute.preferencePath
import combined.combine
import combined.combinePair
import mapped.map
import preferenceentries.CaptureAttributePreferenceEntry
import preferenceitems.CapturePreferenceItem
import selector.Selector
import store.MapState as AppState

/* Selectors for the preferences state. */

private val stateSelector = Selector { it?.let { state -> state.toPreferencesState() } }
/**
 * A missing state gives an empty list, so the entry builder below returns an empty list rather
 * than failing.
 */
private val selectCaptureAttributePreferencesEntries = combine(stateSelector) { state -> state?.entries ?: emptyList() }
val selectCaptureAttributePreferencesSelectedPreferenceEntry = map(stateSelector) { state -> state?.selectedEntry }
val selectCaptureAttributePreferencesInteractionId = map(stateSelector) { state -> state?.interactionId }

/**
 * Combine all the preferences for a particular type and convert them to a list of [CaptureAttributePreferenceEntry].
 *
 * @param preferenceEntries Complete list of preferences.
 */
val captureAttributePreferencesEntryItems = combine(selectCaptureAttributePreferencesEntries) { preferenceEntries ->
    val groupedPreferences = preferenceEntries.groupBy { it.preferenceName }.toSortedMap()

    // Filled group by group in the sorted key order of groupedPreferences.
    val entries = mutableListOf<CaptureAttributePreferenceEntry>()

    groupedPreferences.forEach { (type, preferences) ->

        val header = listOf(CaptureAttributePreferenceEntry.HeaderEntry(type))

        val values = preferences.map { preference ->
            when (preference) {
                is CapturePreferenceItem.ValueItem -> {
                    CaptureAttributePreferenceEntry.ValueEntry(preference.id, type, preference.value)
                }
                is CapturePreferenceItem.ToggleItem, is CapturePreferenceItem.NumberItem, is CapturePreferenceItem.ChoiceItem -> {
                    // Toggle, number and choice items all become the same ChoiceEntry kind.
                    CaptureAttributePreferenceEntry.ChoiceEntry(preference.id, type, preference.value)
                }
                is CapturePreferenceItem.FlagItem -> {
                    CaptureAttributePreferenceEntry.FlagEntry(preference.id, type, preference.value)
                }
            }
        }

        // Sorting happens within one group only, so the header stays first: values "z","a" under
        // type "b" give header b, a, z.
        val sortedValues = values.sortedBy { it.value }
        entries.addAll(header + sortedValues)
    }

    entries
}

/** Compute the path of the currently selected preference. */
val captureAttributePreferencesSelectedPreferenceEntryPath = map(selectCaptureAttributePreferencesSelectedPreferenceEntry) { entry ->
    entry?.let { preferencePath(it.preferenceName, it.value) }
}

/** Only enable the submit button if a preference path and interactionId are available. */
val captureAttributePreferencesEnableSubmit = combinePair(captureAttributePreferencesSelectedPreferenceEntryPath, selectCaptureAttributePreferencesInteractionId) { preference, id ->
    !preference.isNullOrEmpty() && !id.isNullOrEmpty()
}

/**
 * Both the entries and the selection selectors go through this conversion via stateSelector.
 */
private fun AppState.toPreferencesState() = CapturePreferencesStateMapper.toState(this)
