/*
 * Resolves host names through an OkHttp Dns service, by default the system one. Each lookup runs
 * on its own coroutine scope and is bounded by a timeout. Errors and timeouts are logged and
 * turned into an empty address list rather than thrown. destroy cancels the scope.
 */
package app.network

import app.convert.Destroyable
import dispatchers.CoroutineDispatchers
import app.logging3.Logger2
import java.net.InetAddress
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withTimeout
import okhttp3.Dns

internal class DnsResolver(
    val timeout: Duration,
    coroutineDispatchers: CoroutineDispatchers,
    private val logger: Logger2,
    private val inetService: okhttp3.Dns = okhttp3.Dns.SYSTEM
) : Dns, Destroyable {

    private val scope = CoroutineScope(CoroutineDispatchers.default.dispatcher + SupervisorJob())

    override fun lookup(hostname: String): List<InetAddress> {
        // Blocks the calling OkHttp thread until the lookup finishes or the timeout expires.
        return runBlocking {
            try {
                withTimeout(timeout) {
                    lookupAsync(hostname).await()
                }
            } catch (t: Throwable) {
                logger.error(t)

                emptyList()
            }
        }
    }

    override fun destroy() {
        try {
            // After cancellation, async on this scope yields a cancelled Deferred. Its await
            // throws, which lookup catches, so later lookups return an empty list.
            scope.cancel()
        } catch (t: Throwable) {
            logger.error(t)
        }
    }

    private fun lookupAsync(hostname: String): Deferred<List<InetAddress>> {
        return scope.async {
            try {
                inetService.lookup(hostname).toList()
            } catch (t: Throwable) {
                logger.error(t)

                emptyList()
            }
        }
    }
}
