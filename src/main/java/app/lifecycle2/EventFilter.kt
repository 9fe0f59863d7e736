package app.lifecycle2

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * One lifecycle event of an activity: the [state] it entered, and the activity, known by its
 * identity ([id]) and held weakly so that the store keeps no destroyed activity alive.
 */
class EventFilter(activity: Activity, val state: LifecycleState) {
    val id: Int = System.identityHashCode(activity)

    private val reference = WeakReference(activity)

    val activity: Activity? get() = reference.get()

    override fun toString(): String = "EventFilter(id=$id, state=$state)"
}
