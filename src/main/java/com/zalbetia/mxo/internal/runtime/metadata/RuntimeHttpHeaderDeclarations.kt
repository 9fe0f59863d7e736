package com.zalbetia.mxo.internal.runtime.metadata

import app.http.ApiInterceptor
import com.zalbetia.mxo.internal.runtime.deviceinformation.DeviceInformationSelectors
import store.Store

/**
 * Creates an interceptor that adds a header with the application name when it is not empty.
 *
 * @param store The [Store] to access the state.
 *
 * @return An [ApiInterceptor] that adds the application name header.
 */
internal fun runtimeAppNameHeaderInterceptor(store: Store): ApiInterceptor = ApiInterceptor {
    applyAppNameHeader(store, it)
}

private fun applyAppNameHeader(store: Store, chain: ApiInterceptor.Chain) {
    val selector = DeviceInformationSelectors.applicationNameSelector
    // The state is read on every request, so the header reflects the current application name.
    val value = selector.invoke(store.state)
    // With an empty name, the request proceeds unchanged and gets no header.
    if (value.isNotEmpty()) {
        chain.proceedWith {
            val request = request()
                .newBuilder()
                .addHeader("X-ONE-SdkAppName", value)
                .build()
            proceed(request)
        }
    } else {
        chain.proceed()
    }
}
