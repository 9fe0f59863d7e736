package app.window

import android.view.WindowManager
import app.lifecycle2.ActivityProvider
import selector.Selector
import store.MapState

/**
 * The window manager that the admin mode's floating views are added to: the resumed activity's.
 */
object WindowSelectors {
    private val windowManager = Selector { state: MapState? -> ActivityProvider.currentActivity(state)?.windowManager as WindowManager? }

    fun windowManager(): Selector<MapState?, WindowManager?> = windowManager
}
