package app.lifecycle2

import store.Reducer
import store.ReducerHolder
import store.registerSlice

/**
 * The activities' lifecycle as the store keeps it: the latest event and the one before, the
 * activity that is resumed, the last activity to enter each state, and whether the activity that
 * started last came back from the background.
 */
data class ActivityLifecycle(
    val current: EventFilter? = null,
    val previous: EventFilter? = null,
    val resumed: EventFilter? = null,
    val backgrounded: AppBackGrounded = AppBackGrounded(),
    val wasInBackground: Boolean = false,
)

/**
 * The app is in the background when the activity that paused last also stopped last, and none
 * started or resumed since: the last four states all name one activity.
 */
private fun ActivityLifecycle.reduce(snapshot: EventFilter): ActivityLifecycle {
    val id = snapshot.id
    return copy(
        current = snapshot,
        previous = current,
        resumed = when {
            snapshot.state == LifecycleState.RESUMED -> snapshot
            resumed?.id == id && snapshot.state != LifecycleState.STARTED -> null
            else -> resumed
        },
        backgrounded = when (snapshot.state) {
            LifecycleState.STARTED -> backgrounded.copy(lastStarted = id)
            LifecycleState.RESUMED -> backgrounded.copy(lastResumed = id)
            LifecycleState.PAUSED -> backgrounded.copy(lastPaused = id)
            LifecycleState.STOPPED -> backgrounded.copy(lastStopped = id)
            else -> backgrounded
        },
        wasInBackground = when (snapshot.state) {
            LifecycleState.STARTED -> backgrounded.lastStopped != null && backgrounded.allEqual()
            LifecycleState.PAUSED -> false
            else -> wasInBackground
        },
    )
}

fun ReducerHolder.registerActivityLifecycleState() = registerSlice(Reducer<ActivityLifecycle> { state, action ->
    val snapshot = (action as? LifecycleEvent.StateChanged)?.snapshot
    if (snapshot == null) state else (state ?: ActivityLifecycle()).reduce(snapshot)
})
