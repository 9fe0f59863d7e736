/*
 * Forwards Android activity lifecycle callbacks to a store as lifecycle actions. Each of the six
 * forwarding callbacks first asks canDispatch. For an accepted activity it dispatches one action
 * carrying the matching LifecycleState and the activity. Save-instance-state produces no action.
 * An Exception from the filter or the dispatch is logged under a code specific to that callback
 * and does not propagate out of the Android callback.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zalbetia.mxo.internal.systemcodes.SystemCodeActivityLifecycle
import app.logging3.Logger2
import store.Store

/**
 * canDispatch is evaluated on every callback, so it must be cheap and able to answer for any
 * activity the application creates.
 */
class ActivityLifecycleDispatcher(
    private val store: Store,
    private val logger: Logger2,
    private val canDispatch: (Activity) -> Boolean
) :
    Application.ActivityLifecycleCallbacks {

    /**
     * A rejected activity produces no action at all, so the store never learns of its destruction.
     */
    override fun onActivityDestroyed(activity: Activity) {
        try {
            if (canDispatch(activity)) {
                store.dispatch(
                    LifecycleAction.create(
                        lifecycleState = LifecycleState.DESTROYED,
                        activity = activity
                    )
                )
            }
        } catch (exception: Exception) {
            // Logging instead of rethrowing keeps a failing reducer or filter from escaping into
            // the framework's destroy path.
            logger.log(SystemCodeActivityLifecycle.ACTIVITY_DESTROY_ERROR, exception)
        }
    }

    /**
     * The saved-instance Bundle is not forwarded; the action carries only the CREATED state and
     * the activity.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            if (canDispatch(activity)) {
                store.dispatch(
                    LifecycleAction.create(
                        lifecycleState = LifecycleState.CREATED,
                        activity = activity
                    )
                )
            }
        } catch (exception: Exception) {
            // Each callback uses its own system code, so the logs show which lifecycle step
            // failed.
            logger.log(SystemCodeActivityLifecycle.ACTIVITY_CREATE_ERROR, exception)
        }
    }

    /**
     * Paused, resumed, started and stopped follow the same filter, dispatch and log pattern as
     * created and destroyed.
     */
    override fun onActivityPaused(activity: Activity) {
        try {
            if (canDispatch(activity)) {
                store.dispatch(
                    LifecycleAction.create(
                        lifecycleState = LifecycleState.PAUSED,
                        activity = activity
                    )
                )
            }
        } catch (exception: Exception) {
            logger.log(SystemCodeActivityLifecycle.ACTIVITY_PAUSE_ERROR, exception)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        try {
            if (canDispatch(activity)) {
                store.dispatch(
                    LifecycleAction.create(
                        lifecycleState = LifecycleState.RESUMED,
                        activity = activity
                    )
                )
            }
        } catch (exception: Exception) {
            logger.log(SystemCodeActivityLifecycle.ACTIVITY_RESUME_ERROR, exception)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        try {
            if (canDispatch(activity)) {
                store.dispatch(
                    LifecycleAction.create(
                        lifecycleState = LifecycleState.STARTED,
                        activity = activity
                    )
                )
            }
        } catch (exception: Exception) {
            logger.log(SystemCodeActivityLifecycle.ACTIVITY_START_ERROR, exception)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            if (canDispatch(activity)) {
                store.dispatch(
                    LifecycleAction.create(
                        lifecycleState = LifecycleState.STOPPED,
                        activity = activity
                    )
                )
            }
        } catch (exception: Exception) {
            logger.log(SystemCodeActivityLifecycle.ACTIVITY_STOP_ERROR, exception)
        }
    }

    /**
     * Save-instance-state is deliberately not forwarded, so the store receives only six states.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }
}
