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

    fun build(): HttpClient
}
