package app.lifecycle2

import android.app.Activity
import app.memo.memoize1
import selector.Selector
import store.MapState
import store.slice

/**
 * Selectors of the activities' lifecycle that the store keeps.
 */
object ActivityProvider {
    private val stateSelector = Selector { state: MapState? -> state?.slice<ActivityLifecycle>() }

    /**
     * The activity that is resumed, or null when none is.
     */
    @JvmStatic
    val currentActivity: Selector<MapState?, Activity?> = memoize1(stateSelector) { it?.resumed?.activity }

    /**
     * True from the start of an activity that brings the app back from the background until an
     * activity pauses.
     */
    @get:JvmName("getAppWasInBackgroundSelector")
    val activitySelector: Selector<MapState?, Boolean> = memoize1(stateSelector) { it?.wasInBackground ?: false }

    /**
     * The latest lifecycle event.
     */
    val eventFilterSelector: Selector<MapState?, EventFilter?> = memoize1(stateSelector) { it?.current }

    /**
     * The lifecycle event before the latest one.
     */
    val lifecycleStateSelector: Selector<MapState?, EventFilter?> = memoize1(stateSelector) { it?.previous }

    @JvmStatic
    fun getActivitySelector(): Selector<MapState?, Activity?> = currentActivity

    fun activityResolver(): Selector<MapState?, Activity?> = currentActivity

    fun activity(): Selector<MapState?, Activity?> = currentActivity

    fun currentActivitySelector(): Selector<MapState?, Activity?> = currentActivity

    fun activityMapper(state: MapState?) = currentActivity(state)
}
