/*
 * Memoizes, over the telemetry state, SDK version and runtime mode, a function that turns the
 * automatic flag into the X-MXO-SDK header value. The value has eleven semicolon-terminated
 * fields. Missing telemetry values become empty fields, and the automatic and runtime flags are
 * written negated, so isAutomatic true writes false.
 */
package telemetry2

import app.memo.memoize3
import app.phoneconfig.PhoneConfigFlows
import app.release.SdkModeSelectors
import selector.Selector as Transformer
import com.zalbetia.mxo.internal.telemetry.TelemetryState
import store.MapState

object TelemetryReducerMiddlewares {

    /**
     * Reads the telemetry slice of the map state; a null state gives null.
     */
    private val stateReducer = Transformer { state: MapState? ->
        TelemetryStateReducers.getTelemetryState(state)
    }

    // Builds the value of the X-MXO-SDK header from the telemetry state, SDK version and runtime mode.
    val middleware = stateReducer.memoize3(
        PhoneConfigFlows.sdkVersion(),
        SdkModeSelectors.isRuntimeMode
    ) { state: TelemetryState?, sdkVersion: Int, isRuntimeMode: Boolean ->
        { isAutomatic: Boolean ->
            String.format(
                "%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;",
                "android",
                sdkVersion,
                "4.0.0",
                state?.framework ?: "",
                state?.frameworkVersion ?: "",
                state?.frameworkSdkVersion ?: "",
                isAutomatic.not(),
                isRuntimeMode.not(),
                state?.gradleVersion ?: "",
                state?.gradleAndroidVersion ?: "",
                state?.gradleOrchestrationVersion ?: ""
            )
        }
    }
}
