/*
 * Maps store state to telemetry and combines it with the Android SDK version and runtime-mode
 * flag. The result is a function that, given whether the request is automatic, formats the header
 * value. Both flags are negated before formatting, so an automatic request in runtime mode writes
 * false;false.
 */
package com.zalbetia.mxo.internal.telemetry

import store.MapState as AppState
import com.zalbetia.mxo.internal.configuration.sdkModeIsInRuntime
import com.zalbetia.mxo.internal.phoneconfiguration.PhoneConfigurationSelectors
import mapping.TelemetryStateMapper
import selector.Selector
import selectors.combine

/** @suppress */
private val baseSelector = Selector { state: AppState -> state.selectTelemetry() }

// Builds the semicolon separated value of the X-MXO-SDK header; missing telemetry values become empty strings.
internal val telemetrySelector = baseSelector
    .combine(PhoneConfigurationSelectors.androidSdkVersion, sdkModeIsInRuntime) { telemetryState, androidVersion, inRuntime ->
        { telemetryIsAutomatic: Boolean ->
            "%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;".format(
                "android",
                androidVersion,
                "1.3.0",
                telemetryState?.clientId ?: "",
                telemetryState?.sessionId ?: "",
                telemetryState?.deviceId ?: "",
                !telemetryIsAutomatic,
                !inRuntime,
                telemetryState?.language ?: "",
                telemetryState?.country ?: "",
                telemetryState?.carrier ?: ""
            )
        }
    }

/** @suppress */
private fun AppState.selectTelemetry(): TelemetryState? {
    // A null result leaves the client, session, device, language, country and carrier fields
    // empty.
    return TelemetryStateMapper.mapToTelemetry(this)
}
