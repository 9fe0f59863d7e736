/*
 * Puts telemetry in an X-MXO-SDK header on each request passing through, built from the current
 * store state, and strips the internal TELEMETRY-IS-AUTOMATIC marker header.
 */
package com.zalbetia.mxo.internal.telemetry

import store.Store
import app.http.ApiInterceptor

/** @suppress */
internal fun telemetryInterceptor(store: Store) = ApiInterceptor { api ->
    api.proceedWith {
        // A missing marker counts as automatic; any other value but "true" (any case) counts as
        // manual.
        val telemetryIsAutomatic = request["TELEMETRY-IS-AUTOMATIC"]?.toBoolean() ?: true

        val telemetryString = telemetrySelector(store.state)(telemetryIsAutomatic)

        val appendedRequest = request
            .newBuilder()
            .removeHeader("TELEMETRY-IS-AUTOMATIC")
            .addHeader("X-MXO-SDK", telemetryString)
            .build()
        proceed(appendedRequest)
    }
}
