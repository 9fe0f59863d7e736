/*
 * Offers interaction sending to Java callers as a CompletableFuture by running the suspend
 * overload in a shared, lazily built coroutine scope. The checks for disabled state and a null
 * request run synchronously before anything is launched. Synchronous failures are logged and then
 * either rethrown or turned into a future completed with null.
 */
@file:JvmName("ZalbetiaMXO")
@file:JvmMultifileClass

package com.zalbetia.mxo

import com.zalbetia.mxo.interactions.MXOInteractionResponse
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteraction
import dispatchers.CoroutineDispatchers
import interaction.InteractionRequest
import app.logging3.Logger2 as Logger
import mapping.createError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.future.asCompletableFuture
import kotlinx.coroutines.plus
import java.util.concurrent.CompletableFuture
import qd.C_2
import qd.Y_2
import support.DisabledStateChecker
import results.ErrorFactory

// Single shared scope for the Java API; the dispatcher is resolved from [ServiceLocator] when available
internal val javaCoroutineScope: CoroutineScope by lazy {
    // Because the scope is lazy, the dispatcher is resolved once, on first use; if the
    // ServiceLocator or its dispatchers are missing then, the fallback dispatcher stays in use
    // afterwards.
    val serviceLocator = ServiceLocator.instance

    // Use the dispatcher provided by ServiceLocator if there is one, else a default one
    val dispatcher: CoroutineDispatcher = if (serviceLocator != null) {
        val coroutineDispatchers = serviceLocator.locate(
            ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS
        ) as? CoroutineDispatchers ?: CoroutineDispatchers.DEFAULT
        coroutineDispatchers?.dispatcher ?: C_2.b()
    } else {
        C_2.b()
    }
    CoroutineScope(dispatcher) + Y_2.b()
}

@JvmOverloads
public fun mxoSendInteraction(
    throwErrors: Boolean = false,
    request: InteractionRequest?
): CompletableFuture<MXOInteractionResponse?> = try {

    // Failures inside the launched suspend call complete the future rather than throwing here, so
    // only the checks in this when can reach the handlers below.
    val future: CompletableFuture<MXOInteractionResponse?>? = when {
        DisabledStateChecker.isDisabled() ->
            throw IllegalArgumentException("MXO is in a disabled state. This may occur if this app was not loaded from the Google Play Store but was instead side loaded or critical portions of the SDK are missing.")
        // This branch comes before the plain null branch, so callers with throwErrors get the
        // error thrown synchronously, caught below, logged and rethrown, instead of a null future.
        throwErrors.and(request == null) ->
            throw createError(SystemCodeInteraction.ERROR_INTERACTION_REQUEST_IS_NULL)
        request == null ->
            (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger).let { logger ->
                logger.logSystemError(
                    SystemCodeInteraction.ERROR_INTERACTION_REQUEST_IS_NULL
                )
                // Without throwErrors, a null request is only logged and the returned future is
                // already completed with null.
                CompletableFuture.completedFuture(null)
            }
        else ->
            javaCoroutineScope.async { mxoSendInteraction(throwErrors = throwErrors, request = request) }
                .asCompletableFuture()
    }

    future
} catch (exception: MXOException) {
    (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger).let { logger ->
        ErrorFactory.log(logger, exception)
    }

    if (throwErrors) {
        throw exception
    }

    null
} catch (throwable: Throwable) {
    (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger).let { logger ->
        logger.logException(throwable)
    }

    if (throwErrors) {
        throw throwable
    }

    // The handlers yield null, which the trailing elvis turns into a future completed with null,
    // so Java callers never receive a null future.
    null
} ?: CompletableFuture.completedFuture(null)
