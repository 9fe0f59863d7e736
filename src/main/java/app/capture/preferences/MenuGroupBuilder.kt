/*
 * Flattens preference entries into one list for a menu, turning each entry into a typed
 * PreferenceKey tagged with its group name.
 */
package app.capture.preferences

import app.prefs2.PreferenceKey
import app.prefs3.SharedPrefsEntry
import app.prefs3.SharedPrefsEntry.BoolEntry
import app.prefs3.SharedPrefsEntry.FloatEntry
import app.prefs3.SharedPrefsEntry.IntEntry
import app.prefs3.SharedPrefsEntry.LongEntry
import app.prefs3.SharedPrefsEntry.StringEntry

object MenuGroupBuilder {

    // Each group, in sorted order, is a header key followed by its entries sorted by name.
    fun groupByKey(from: List<SharedPrefsEntry>): List<PreferenceKey> {
        val collector = mutableListOf<PreferenceKey>()

        // Entries are grouped by belongsTo, and toSortedMap orders the groups by name. For
        // example, entries in groups "b" then "a" give header a, a's keys, header b, b's keys.
        // Empty input gives an empty list.
        from.groupBy { it.belongsTo }
            .toSortedMap()
            .forEach { (groupName, entries) ->
                val groupHeader = listOf(PreferenceKey.SimplePreferenceKey(groupName))
                // Int, Long and Float entries all become a NumericKey, and every key carries its
                // value as a string.
                val items = entries.map { entry ->
                    when (entry) {
                        is StringEntry -> PreferenceKey.StringKey(entry.name, groupName, entry.stringValue)
                        is BoolEntry -> PreferenceKey.BoolKey(entry.name, groupName, entry.stringValue)
                        is IntEntry, is LongEntry, is FloatEntry -> PreferenceKey.NumericKey(entry.name, groupName, entry.stringValue)
                    }
                }.sortedBy { it.name }
                collector.addAll(groupHeader + items)
            }

        return collector
    }

}
