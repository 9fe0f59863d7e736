package app.logging3

/**
 * A numbered log event of the SDK: its message (a format string for the event's parameters), its
 * severity, the part of the SDK it belongs to and the key of its translated text.
 */
interface SystemCode {
    val number: Int
    val message: String?
    val level: LogCategory
    val components: LogComponent
    val i18nKey: String

    /**
     * The name that the texts of this event are found under.
     */
    val code: String? get() = i18nKey
}
