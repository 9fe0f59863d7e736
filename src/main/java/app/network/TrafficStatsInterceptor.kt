package app.network

import android.net.TrafficStats
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Traffic Stats Interceptor applys an internal stat tag to mark all network calls for thread stats
 */
internal object TrafficStatsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Tag all network traffic
        TrafficStats.setThreadStatsTag(10000)
        // The tag is set on the calling thread before proceeding, so traffic for this call is
        // counted under it.
        return chain.proceed(chain.request())
    }
}
