/*
 * Models one preference value read from a file as five typed variants. Each variant holds the key
 * name, the value rendered as text and the name of the preference file it came from.
 */
package app.prefs3

import datasource.DataSourceKey

sealed class SharedPrefsEntry {
    abstract class EntryContextKey : DataSourceKey

    data class IntEntry(override val name: String, override val stringValue: String, override val belongsTo: String) : SharedPrefsEntry()
    data class LongEntry(override val name: String, override val stringValue: String, override val belongsTo: String) : SharedPrefsEntry()
    data class StringEntry(override val name: String, override val stringValue: String, override val belongsTo: String) : SharedPrefsEntry()
    data class FloatEntry(override val name: String, override val stringValue: String, override val belongsTo: String) : SharedPrefsEntry()
    data class BoolEntry(override val name: String, override val stringValue: String, override val belongsTo: String) : SharedPrefsEntry()

    abstract val name: String
    /**
     * The value is already converted to text, so callers use the variant class to recover its
     * original type.
     */
    abstract val stringValue: String
    abstract val belongsTo: String
}
