package app.logging3

/**
 * A numbered log event of the SDK: its message (a format string for the event's parameters), its
 * severity, the part of the SDK it belongs to and the key of its translated text. The part and the
 * key go by two names each; an event gives one of them.
 */
interface SystemCode {
    val number: Int
    val message: String
    val level: LogCategory

    val components: LogComponent get() = category

    val category: LogComponent get() = LogComponent.ANY

    val i18nKey: String get() = displayName

    val displayName: String get() = toString()

    /**
     * The name that the texts of this event are found under.
     */
    val code: String? get() = i18nKey
}
