/*
 * Assembles an OkHttp-backed HttpClient from settings collected through chained setter calls, each
 * of which returns the same builder. Timeout setters write straight into an OkHttp builder derived
 * from the shared base client. Interceptors, loggers, credentials, DNS resolver and ping interval
 * are held in fields until build() installs them in a fixed order. The finished OkHttpClient is
 * returned wrapped in LoggingClient together with the constructor's logger.
 */
package app.network

import app.http.ApiInterceptor
import app.http.ClientBuilder
import app.http.CredentialsProvider
import app.http.HttpClient
import app.logging3.Logger2
import dispatchers.CoroutineDispatchers
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds

internal class ClientBuilderImpl(
  private val logger: Logger2,
  private val coroutineDispatchers: CoroutineDispatchers
) : ClientBuilder {

  private var loggingInterceptor: DebugLoggingInterceptor? = null
  private var networkLogger: RequestEventInterceptor? = null
  private var credentialsProvider: CredentialsProvider? = null

  /**
   * Holds the current resolver; it is installed in build() only if setDnsTimeout was called, so
   * otherwise the base client's DNS stays in effect.
   */
  private var dnsCache: DnsResolver? = null

  /**
   * Stays at 1000 ms unless setPingInterval replaces it.
   */
  private var pingIntervalMillis = 1000L

  /**
   * Built from the shared base client, so settings made here go into a copy and do not change the
   * base client.
   */
  private val clientBuilder: OkHttpClient.Builder = client.newBuilder()

  private val networkInterceptors = mutableListOf<ApiInterceptor>()
  private val interceptors = mutableListOf<ApiInterceptor>()

  override fun addNetworkInterceptor(interceptor: ApiInterceptor): ClientBuilder = apply {
    networkInterceptors.add(interceptor)
  }

  override fun setCallTimeout(
    timeout: Long,
    unit: TimeUnit
  ): ClientBuilder = apply {
    clientBuilder.callTimeout(timeout, unit)
  }

  override fun withLogger(logger: Logger2): ClientBuilder = apply {
    // Replaces any previous logging pair; the constructor's logger is still the one passed to
    // DnsResolver and LoggingClient.
    loggingInterceptor = DebugLoggingInterceptor(logger)
    networkLogger = RequestEventInterceptor(logger)
  }

  override fun addInterceptor(interceptor: ApiInterceptor): ClientBuilder = apply {
    interceptors.add(interceptor)
  }

  override fun setWriteTimeout(
    timeout: Long,
    unit: TimeUnit
  ): ClientBuilder = apply {
    clientBuilder.writeTimeout(timeout, unit)
  }

  override fun setReadTimeout(
    timeout: Long,
    unit: TimeUnit
  ): ClientBuilder = apply {
    clientBuilder.readTimeout(timeout, unit)
  }

  override fun setConnectTimeout(
    timeout: Long,
    unit: TimeUnit
  ): ClientBuilder = apply {
    clientBuilder.connectTimeout(timeout, unit)
  }

  override fun setDnsTimeout(
    timeout: Long,
    unit: TimeUnit
  ): ClientBuilder = apply {
    // Destroys the old resolver before creating its replacement, so repeated calls leave only one
    // live instance.
    dnsCache?.destroy()

    // Maps every TimeUnit constant, so the when is exhaustive; for example 5 with SECONDS becomes
    // 5.seconds.
    val kotlinTimeout = when (unit) {
      TimeUnit.NANOSECONDS -> timeout.nanoseconds
      TimeUnit.MICROSECONDS -> timeout.microseconds
      TimeUnit.MILLISECONDS -> timeout.milliseconds
      TimeUnit.SECONDS -> timeout.seconds
      TimeUnit.MINUTES -> timeout.minutes
      TimeUnit.HOURS -> timeout.hours
      TimeUnit.DAYS -> timeout.days
    }

    dnsCache = DnsResolver(kotlinTimeout, coroutineDispatchers, logger)
  }

  override fun setPingInterval(interval: Long, unit: TimeUnit): ClientBuilder = apply {
    // Normalised to milliseconds for build(); for example 30 with SECONDS gives 30000.
    pingIntervalMillis = unit.toMillis(interval)
  }

  override fun setCredentialsProvider(provider: CredentialsProvider): ClientBuilder = apply {
    credentialsProvider = provider
  }

  /**
   * OkHttp runs interceptors in the order they are added, so the request-event interceptor runs
   * first among application interceptors, followed by TrafficStatsInterceptor and then the
   * caller's interceptors.
   */
  override fun build(): HttpClient {
    networkLogger?.let {
      clientBuilder.addInterceptor(it)
    }

    clientBuilder.addInterceptor(TrafficStatsInterceptor)

    if (networkInterceptors.isNotEmpty()) {
      networkInterceptors.forEach {
        clientBuilder.addNetworkInterceptor(InterceptorAdapter(it))
      }
    }

    if (interceptors.isNotEmpty()) {
      interceptors.forEach {
        clientBuilder.addInterceptor(InterceptorAdapter(it))
      }
    }

    // The authenticator is set only when a provider was given.
    credentialsProvider?.let {
      clientBuilder.authenticator(CredentialsAuthenticator(coroutineDispatchers, it))
    }

    // Added after the caller's network interceptors, so it runs after them on each request.
    loggingInterceptor?.let { clientBuilder.addNetworkInterceptor(it) }

    // Pings HTTP/2 and web socket connections every second unless another interval is set.
    clientBuilder.pingInterval(pingIntervalMillis, TimeUnit.MILLISECONDS)

    dnsCache?.let { clientBuilder.dns(it) }

    val client: OkHttpClient = clientBuilder.build()

    return LoggingClient(client, logger)
  }
}
