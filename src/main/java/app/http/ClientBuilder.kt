package app.http

import app.logging3.Logger2
import java.util.concurrent.TimeUnit

/**
 * Configures and builds an [HttpClient].
 */
interface ClientBuilder {
    fun addInterceptor(interceptor: ApiInterceptor): ClientBuilder

    fun addNetworkInterceptor(interceptor: ApiInterceptor): ClientBuilder

    fun withLogger(logger: Logger2): ClientBuilder

    fun setCallTimeout(timeout: Long, unit: TimeUnit): ClientBuilder

    fun setWriteTimeout(timeout: Long, unit: TimeUnit): ClientBuilder

    fun setReadTimeout(timeout: Long, unit: TimeUnit): ClientBuilder

    fun setConnectTimeout(timeout: Long, unit: TimeUnit): ClientBuilder

    fun setDnsTimeout(timeout: Long, unit: TimeUnit): ClientBuilder

    fun setCredentialsProvider(provider: CredentialsProvider): ClientBuilder

    fun setPingInterval(interval: Long, unit: TimeUnit): ClientBuilder

    fun build(): HttpClient

    // The names the service factories give the calls above.

    fun logger(logger: Logger2) = withLogger(logger)

    fun setLogger(logger: Logger2) = withLogger(logger)

    fun addLogger(logger: Logger2) = withLogger(logger)

    fun setMiddleware(interceptor: ApiInterceptor) = addInterceptor(interceptor)

    /** The design-time client hands its token source in with its network interceptors. */
    fun addNetworkInterceptor(provider: CredentialsProvider) = setCredentialsProvider(provider)

    fun connectTimeout(timeout: Long, unit: TimeUnit) = setConnectTimeout(timeout, unit)

    fun readTimeout(timeout: Long, unit: TimeUnit) = setReadTimeout(timeout, unit)

    fun writeTimeout(timeout: Long, unit: TimeUnit) = setWriteTimeout(timeout, unit)

    fun callTimeout(timeout: Long, unit: TimeUnit) = setCallTimeout(timeout, unit)

    fun pingInterval(interval: Long, unit: TimeUnit) = setPingInterval(interval, unit)
}
