/*
 * Adds a telemetry slice to a map-based store state by chaining a reducer onto the holder's
 * existing one. The chained reducer runs the previous reducer first, reads the telemetry state
 * stored under TelemetryState's simple class name, reduces it and writes the result back into the
 * same map. Only TelemetryAction values change the slice; other actions leave it as it was.
 */
package telemetry2

import com.zalbetia.mxo.internal.telemetry.TelemetryState
import store.MapState
import store.Reducer
import store.ReducerHolder

object TelemetryStateReducers {

    private val stateKey: String = TelemetryState::class.java.simpleName

    /**
     * Call at most once per holder: a second call finds the key already present and require throws
     * IllegalArgumentException. The previous reducer is captured here, so reducers registered
     * later wrap this one.
     */
    fun ReducerHolder.registerTelemetryReducer() {
        val telemetryReducer = createTelemetryReducer()
        require(this.keys.add(stateKey)) { "Key $stateKey has already been added." }
        val currentReducer = this.reducer
        // Throws if the earlier reducer returns null, and fails the cast when the state is not
        // map-based.
        this.reducer = Reducer { state, action ->
            val mapState = requireNotNull(currentReducer.invoke(state, action)) {
                "expected state returned for map based state"
            } as MapState
            val telemetryState = mapState.states[stateKey] as? TelemetryState
            val updatedTelemetryState = telemetryReducer.invoke(telemetryState, action)
            // The map is updated in place and that same instance is returned.
            mapState.putValue(stateKey, updatedTelemetryState)
            mapState
        }
    }

    fun getTelemetryState(state: MapState?): TelemetryState? {
        return state?.states?.get(stateKey) as? TelemetryState
    }

    fun createTelemetryReducer(): Reducer<TelemetryState> {
        return Reducer<TelemetryState> { state, action ->
            reduceTelemetryState(state, action)
        }
    }

    private fun reduceTelemetryState(state: TelemetryState?, action: Any): TelemetryState? {
        if (action is TelemetryAction) {
            // A missing slice starts from a default TelemetryState, so the first orchestration
            // action creates it.
            val telemetryState = state ?: TelemetryState()
            return when (action) {
                is TelemetryAction.TelemetryUpdateOrchestration -> telemetryState.copy(
                    gradleVersion = action.gradleVersion,
                    gradleAndroidVersion = action.gradleAndroidVersion,
                    gradleOrchestrationVersion = action.gradleOrchestrationVersion
                )
            }
        }
        return state
    }
}
