package app.loading

/**
 * The admin mode's loading events: a piece of work identified by its key starts or ends, and the
 * loading screen shows while any key is active.
 */
sealed class AdminEvent {
    data class AddLoadingKey(val key: Any) : AdminEvent()

    data class RemoveLoadingKey(val key: Any) : AdminEvent()
}
