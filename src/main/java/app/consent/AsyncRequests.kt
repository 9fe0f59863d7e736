/*
 * Starts interaction requests on a shared coroutine scope and hands back a CompletableFuture for
 * the reply. sendRequestAsync rejects the call while LockedValueHolder holds a system code. A null
 * request is either an error or a null result, depending on throwOnError; any other request runs
 * RequestSender.sendRequest inside scope.async. Failures raised before the coroutine starts are
 * logged, then either rethrown or turned into a future already completed with null. Failures
 * inside the coroutine complete the returned future exceptionally instead. The scope is built
 * once, on first use, by createScope.
 */
package app.consent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import app.convert.ExceptionUtils
import app.convert.LockedValueHolder
import app.convert.MxoException
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteraction
import app.interaction3.MXOInteractionRequest as InteractionRequest
import app.interaction3.MXOInteractionResponse as MxoInteractionResponse
import app.logging3.Logger2
import app.logging3.SystemCode
import evnorio.toException
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.future.asCompletableFuture
import kotlinx.coroutines.plus

object AsyncRequests {
    /**
     * Built on first access, so createScope sees only what the ServiceLocator holds at that
     * moment; registrations made later do not change the dispatcher.
     */
    val scope: CoroutineScope by lazy(::createScope)

    fun sendRequestAsync(
        throwOnError: Boolean,
        request: InteractionRequest?
    ): CompletableFuture<MxoInteractionResponse?> {
        run {
            try {
                // A non-null code blocks every request; wrapping it in MxoException routes it to
                // the first handler, which logs it through ExceptionUtils.
                val systemCode: SystemCode? = LockedValueHolder.getValue()
                if (systemCode != null) {
                    throw MxoException(IllegalStateException(systemCode.message), systemCode)
                }
                // With throwOnError true, a null request becomes an exception, and both handlers
                // below rethrow it after logging.
                if (throwOnError && request == null) {
                    throw SystemCodeInteraction.ERROR_INTERACTION_REQUEST_IS_NULL.toException()
                }
                // Reached only with throwOnError false: the null request is logged and the caller
                // gets a future already completed with null rather than a failed one.
                if (request == null) {
                    val instance: ServiceLocator? = ServiceLocator.Companion.getInstance()
                    // The logger comes from the ServiceLocator when one exists and its
                    // registration is a Logger2; otherwise Logger2.DEFAULT is used, the same rule
                    // as in both handlers.
                    val logger: Logger2 = if (instance != null) {
                        instance.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                    } else {
                        Logger2.DEFAULT
                    }
                    logger.log(SystemCodeInteraction.ERROR_INTERACTION_REQUEST_IS_NULL)
                    val future: CompletableFuture<MxoInteractionResponse?> =
                        CompletableFuture.completedFuture(null)
                    return future
                }
                // sendRequest runs on the scope's dispatcher; anything it throws completes this
                // future exceptionally rather than escaping from sendRequestAsync.
                return scope.async { RequestSender.sendRequest(throwOnError, request) }
                    .asCompletableFuture()
            } catch (exception: MxoException) {
                val instance: ServiceLocator? = ServiceLocator.Companion.getInstance()
                val logger: Logger2 = if (instance != null) {
                    instance.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                } else {
                    Logger2.DEFAULT
                }
                ExceptionUtils.logException(logger, exception)
                if (throwOnError) {
                    throw exception
                }
            } catch (throwable: Throwable) {
                val instance: ServiceLocator? = ServiceLocator.Companion.getInstance()
                val logger: Logger2 = if (instance != null) {
                    instance.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                } else {
                    Logger2.DEFAULT
                }
                logger.logThrowable(throwable)
                if (throwOnError) {
                    throw throwable
                }
            }


            // Reached only after an error was caught with throwOnError false, so the caller sees a
            // null result instead of a failure.
            val future: CompletableFuture<MxoInteractionResponse?> =
                CompletableFuture.completedFuture(null)
            return future;


        }
    }

    /**
     * The dispatcher comes from the registered CoroutineDispatchers, then
     * CoroutineDispatchers.DEFAULT, then Dispatchers.Default. The scope is assembled the same way in both
     * branches.
     */
    private fun createScope(): CoroutineScope {
        var instance: ServiceLocator? = ServiceLocator.Companion.getInstance()
        var dispatcher: CoroutineDispatcher? = null
        if (instance != null) {
            var coroutineDispatchers: CoroutineDispatchers? =
                (instance.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers)
            if (coroutineDispatchers == null) {
                coroutineDispatchers = CoroutineDispatchers.DEFAULT
            }

            val registeredDispatcher: CoroutineDispatcher? = coroutineDispatchers?.dispatcher
            if (registeredDispatcher != null) {
                dispatcher = registeredDispatcher
            } else {
                dispatcher = Dispatchers.Default
            }

            // CoroutineScope(dispatcher) creates its own Job; adding SupervisorJob replaces it, so
            // one failed request does not cancel the scope for later ones.
            return CoroutineScope(dispatcher) + SupervisorJob()
        } else {
            dispatcher = Dispatchers.Default
            return CoroutineScope(dispatcher) + SupervisorJob()
        }
    }
}
