/*
 * Derives memoized views of the capture activity configuration state from the app's map state.
 * Every selector starts from stateSelector, which falls back to a default
 * CaptureActivityConfigurationState when the map holds none. memoize1 wraps each field read.
 * combinedState joins five of these views with memoize5 to decide whether the edited activity can
 * be saved.
 */
package app.capture2

import app.memo.memoize5
import selector.Selector
import com.zalbetia.mxo.internal.designtime.capture.activity.state.CaptureActivityConfigurationState
import app.memo.memoize1
import store.MapState

object CaptureActivityStates {

    private val stateSelector = Selector<MapState?, CaptureActivityConfigurationState> { state ->
        buildState(state)
    }

    val activitySelector = stateSelector.memoize1 {
        it?.captureActivity
    }

    val draftSelector = stateSelector.memoize1 {
        it?.existingId
    }

    val targetSelector = stateSelector.memoize1 {
        it?.captureActivityOriginal
    }

    /**
     * The proposition counts only if it has an id or a name, so an empty proposition object is
     * reported as null.
     */
    val pageSelector = stateSelector.memoize1 {
        it?.proposition.takeIf { state ->
            state?.id != null || state?.name != null
        }
    }

    val targetIdSelector = stateSelector.memoize1 {
        it?.elveLor.takeIf { state ->
            state?.id != null || state?.name != null
        }
    }

    val validTargetSelector = stateSelector.memoize1 {
        it?.activityType
    }

    // True when the edited capture activity is complete and differs from the saved one.
    val combinedState = memoize5(
            activitySelector,
            pageSelector,
            validTargetSelector,
            targetIdSelector,
            targetSelector
    ) { activity, proposition, activityType, elveLor, target ->
        val targetName = target?.name
        val activityId = target?.activityType?.id
        // The saved target id is the proposition's id, falling back to the elveLor's id, the same
        // order actualTargetId uses below.
        val targetId = target?.proposition?.id ?: target?.elveLor?.id
        val activityEnabled = target?.enabled
        val completionActivity = target?.completion
        val activityName = activity?.name
        // Values on the edited activity win over the separately selected ones. For example, an
        // activity with no activityType plus a selected type with id 7 gives actualActivityId 7.
        val actualActivityId = activity?.activityType?.id ?: activityType?.id
        val elveLorId = activity?.elveLor?.id ?: elveLor?.id
        val actualTargetId = activity?.proposition?.id ?: proposition?.id ?: elveLorId
        val activityEnabledObject = activity?.enabled
        val completionActivityObject = activity?.completion
        val isActivityChanged = targetName != activityName
                || activityId != actualActivityId
                || targetId != actualTargetId
                || activityEnabled != activityEnabledObject
                || completionActivity != completionActivityObject
        // A non-empty name and both resolved ids are required. Then any difference in name, type,
        // target, enabled or completion makes the result true.
        !activityName?.value.isNullOrEmpty()
                && actualTargetId != null
                && actualActivityId != null
                && isActivityChanged
    }

    private fun buildState(
        state: MapState?
    ): CaptureActivityConfigurationState {
        return state.selectCaptureActivityState() ?: CaptureActivityConfigurationState()
    }
}
