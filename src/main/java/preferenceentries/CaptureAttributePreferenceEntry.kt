package preferenceentries

/**
 * A row of the admin mode's capture preferences list: the header of a preference, or one of its
 * values, by the kind of preference.
 */
sealed class CaptureAttributePreferenceEntry {
    abstract val preferenceName: String
    abstract val value: String

    data class HeaderEntry(override val preferenceName: String) : CaptureAttributePreferenceEntry() {
        override val value: String get() = ""
    }

    data class ValueEntry(val id: String, override val preferenceName: String, override val value: String) :
        CaptureAttributePreferenceEntry()

    data class ChoiceEntry(val id: String, override val preferenceName: String, override val value: String) :
        CaptureAttributePreferenceEntry()

    data class FlagEntry(val id: String, override val preferenceName: String, override val value: String) :
        CaptureAttributePreferenceEntry()
}
