package app.lifecycle2

import android.app.Activity

/**
 * The lifecycle actions: an activity's change of state, and the interaction map's load request and
 * its end.
 */
object LifecycleAction {
    fun create(lifecycleState: LifecycleState, activity: Activity): LifecycleEvent =
        LifecycleEvent.StateChanged(EventFilter(activity, lifecycleState))

    object LoadRequest

    object InteractionsLoaded
}
