package app.lifecycle2

/**
 * What the activities' lifecycle tells the store.
 */
sealed class LifecycleEvent {
    /**
     * An activity entered the state of [snapshot].
     */
    data class StateChanged(val snapshot: EventFilter?) : LifecycleEvent()
}
