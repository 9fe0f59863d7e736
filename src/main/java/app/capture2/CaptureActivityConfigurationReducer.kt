/*
 * Keeps one CaptureActivityConfigurationState slice inside a shared map-based store state under a
 * key derived from the state class name. registerReducer chains onto the holder's existing
 * reducer: each action first runs through the earlier reducer, and then the slice reducer from
 * createReducer works on the entry under that key. createReducer turns each CaptureActivityCommand
 * into a copied state, keeping the top-level activityType, elveLor and proposition fields matched
 * with the nested captureActivity. selectCaptureActivityState reads the slice back out by the same
 * key.
 */
package app.capture2

import app.capture2.CaptureActivityCommand.*
import com.zalbetia.mxo.internal.designtime.capture.activity.state.CaptureActivityConfigurationState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * The simple class name is the map key that registerReducer and selectCaptureActivityState both
 * use, so they always read and write the same entry.
 */
private val stateKey = CaptureActivityConfigurationState::class.simpleName!!

/**
 * Adds the [CaptureActivityConfigurationState] reducer to the holder.
 */
fun ReducerHolder.registerReducer() {
    val currentKey = stateKey
    // keys.add returns false for a key already present, so a second registration fails here with
    // IllegalArgumentException instead of chaining the slice reducer twice.
    require(keys.add(currentKey)) {
        "Key $currentKey has already been added."
    }

    // The previous reducer is captured before reducer is replaced, so the new lambda calls the old
    // chain rather than itself.
    val stateReducer = createReducer()
    val oldReducer = reducer
    reducer = Reducer { oldState, action ->
        val workingState = requireNotNull(oldReducer.invoke(oldState, action)) {
            "expected state returned for map based state"
        }
        // A missing entry, or one of another type, comes through as null, and the slice reducer
        // then starts from defaults or passes the null through.
        val currentState = workingState.copyEntries()[currentKey] as? CaptureActivityConfigurationState
        val newState = stateReducer.invoke(currentState, action)
        // apply returns the same map state after the entry is written, so that object becomes the
        // result of the whole chained reducer.
        workingState.apply { putValue(currentKey, newState) }
    }
}

fun createReducer() = Reducer { state: CaptureActivityConfigurationState?, action ->
    // capture activity can be unknown
    when (action) {
        is CaptureActivityCommand -> {
            // When no slice exists yet, a default state is used, so the first command still
            // produces a state. For example, UpdateCaptureActivityName on a null slice gives a
            // default state whose activity carries the new name.
            val workingState = state ?: CaptureActivityConfigurationState()
            when (action) {
                is NoOp -> null // NoOp Section

                is UpdateCaptureActivity -> { // Top Level Section
                    workingState.copy(
                        captureActivity = action.captureActivity,
                    )
                }
                is UpdateCaptureActivityActivityType -> {
                    // The activity type is written twice, into the nested activity and into the
                    // top-level field, so both copies stay equal.
                    workingState.copy(
                        captureActivity = workingState.captureActivity.copy(activityType = action.activityType),
                        activityType = action.activityType
                    )
                }
                is UpdateCaptureActivityElveLor -> {
                    // elveLor and proposition exclude each other. Setting elveLor clears
                    // proposition both in the nested activity and at the top level.
                    workingState.copy(
                        captureActivity = workingState.captureActivity.copy(proposition = null, elveLor = action.elveLor),
                        proposition = null,
                        elveLor = action.elveLor
                    )
                }
                is UpdateCaptureActivityCompletion -> {
                    workingState.copy(
                        captureActivity = workingState.captureActivity.copy(completion = action.completion)
                    )
                }
                is UpdateCaptureActivityEnabled -> {
                    workingState.copy(
                        captureActivity = workingState.captureActivity.copy(enabled = action.enabled)
                    )
                }
                is UpdateCaptureActivityExistingId -> {
                    workingState.copy(
                        existingId = action.id,
                    )
                }
                is UpdateCaptureActivityInteractionId -> {
                    workingState.copy(
                        captureActivity = workingState.captureActivity.copy(interactionId = action.interactionId)
                    )
                }
                is UpdateCaptureActivityName -> { // Capture Activity Name Section
                    workingState.copy(
                        captureActivity = workingState.captureActivity.copy(name = action.name)
                    )
                }
                is UpdateCaptureActivityPath -> { // Capture Activity Path Section
                    workingState.copy(
                        captureActivity = workingState.captureActivity.copy(path = action.pointPath)
                    )
                }
                is UpdateCaptureActivityPointType -> { // Capture Activity Point Type Section
                    workingState.copy(
                        captureActivity = workingState.captureActivity.copy(activityPointType = action.activityPointType)
                    )
                }
                is UpdateCaptureActivityProposition -> { // Proposition Section
                    // This mirrors the elveLor case: setting a proposition clears elveLor in both
                    // places.
                    workingState.copy(
                        captureActivity = workingState.captureActivity.copy(elveLor = null, proposition = action.proposition),
                        elveLor = null,
                        proposition = action.proposition
                    )
                }
                is SetOriginalCaptureActivity -> {
                    // The original activity is stored apart from captureActivity, and this command
                    // does not change captureActivity.
                    workingState.copy(
                        captureActivityOriginal = action.captureActivity
                    )
                }
            }
        }
        is CaptureActivityCommand.NoOp -> null
        else -> {
            // Any action that is not a capture activity command leaves the slice as it is,
            // including a null slice.
            state // unchanged state if action isn't a capture activity configuration command
        }
    }
}

/**
 * Returns the [CaptureActivityConfigurationState] stored in the map state, if any.
 */
fun MapState?.selectCaptureActivityState() = this?.copyEntries()?.get(stateKey) as? CaptureActivityConfigurationState
