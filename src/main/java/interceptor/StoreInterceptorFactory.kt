package interceptor

import app.device3.deviceNameSelector
import app.http.ApiInterceptor
import store.Store

/**
 * Interceptors that read the store's state on each request.
 */
object StoreInterceptorFactory {
    /**
     * Adds the X-ONE-SdkAppName header with the application's name from the device information in
     * [store]'s state; while that name is empty the request goes on unchanged.
     */
    fun createInterceptor(store: Store) = ApiInterceptor { api ->
        val appName = deviceNameSelector(store.state)
        if (appName.isNotEmpty()) {
            api.proceedWith {
                headers = headers.toBuilder().put("X-ONE-SdkAppName", appName).build()
            }
        }
    }
}
