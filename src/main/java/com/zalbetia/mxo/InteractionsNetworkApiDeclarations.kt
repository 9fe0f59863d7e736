/*
 * Sends an interaction from a coroutine and returns the mapped response, or null on failure when
 * throwErrors is false. Control passes a disabled-state check, ServiceLocator and Store lookups
 * and a design-time mode check, then maps the request, sends it through the InteractionExchange
 * and maps the reply. Every failure becomes an exception handled by two nested layers: the inner
 * one logs it and returns null or rethrows, and the outer one logs rethrown exceptions again and
 * passes them on, converting MXOException with toMXOError.
 */
@file:JvmName("ZalbetiaMXO")
@file:JvmMultifileClass

package com.zalbetia.mxo

import store.MapState as AppState
import com.zalbetia.mxo.interactions.MXOInteractionResponse
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.sdkModeIsInDesignTime
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import store.Store
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteraction
import app.interaction.InteractionExchange
import interaction.InteractionRequest
import app.logging3.Logger2 as Logger
import mapping.toCustomerInteractionData
import mapping.toInteractionResponse
import mapping.toMXOError
import support.DisabledStateChecker
import results.ErrorFactory
import kotlin.coroutines.cancellation.CancellationException

/**
 * Serves as the interface that MXO Interactions consumers use to send MXO Interactions.
 * 
 * @param [request] A [InteractionRequest] object holding MXO Interactions information
 * @param [throwErrors] An optional error flag because all exceptions are handled internally, and shown to the developer via logs. 
 *  This flag is set to `false` by default.
 *  Calling it with `true` will result in developer facing exception.
 * 
 * @return The [MXOInteractionResponse] for the provided interactions, or `null` if sending failed
 * 
 */
@JvmOverloads
public suspend fun mxoSendInteraction(
    throwErrors: Boolean = false,
    request: InteractionRequest
): MXOInteractionResponse? = try {
    // The inner handlers catch every failure from the steps below; with throwErrors false the call
    // ends with null, and with true the exception goes on to the outer handlers.
    try {
        if (DisabledStateChecker.isDisabled())
            // This is a plain exception, so the inner Throwable handler logs it with logException
            // rather than as a system code.
            throw IllegalArgumentException("MXO is in a disabled state. This may occur if this app was not loaded from the Google Play Store but was instead side loaded or critical portions of the SDK are missing.")

        val serviceLocator = ServiceLocator.instance
            ?: throw MXOException(
                NullPointerException("ServiceLocator"),
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                "ServiceLocator"
            )

        // A located value that is not a Store falls back to Store.EMPTY_STORE; the two null checks
        // below first log the missing Store and then throw.
        val store = serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store<*> ?: Store.EMPTY_STORE
        if (store == null) {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger)
                .logSystemError(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, Store::class.simpleName)
        }
        if (store == null) {
            throw MXOException(
                NullPointerException("Store"),
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                "Store"
            )
        }
        // If the store holds a different state type, this cast throws, and the inner Throwable
        // handler logs that failure.
        val state: AppState = store.state as AppState

        // Interactions are sent only outside design time; in design time the else branch throws
        // ERROR_WONT_SEND_REQUEST_IN_ADMIN_MODE, so the caller gets null or that error.
        if (sdkModeIsInDesignTime(state).not()) {
            // A missing exchange is logged as ERROR_SERVICE_NOT_FOUND before the MXOException is
            // thrown, and the inner handler then logs it again.
            val exchange = serviceLocator.locate(
                ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE
            ) as? InteractionExchange ?: run {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger)
                    .logSystemError(
                        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                        null,
                        InteractionExchange::class.simpleName
                    )

                throw MXOException(
                    NullPointerException("InteractionExchange"),
                    SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                    "InteractionExchange"
                )
            }

            // The state used for the request is read from the store again
            val currentStore = serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store<*> ?: Store.EMPTY_STORE
            if (currentStore == null) {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger)
                    .logSystemError(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, Store::class.simpleName)
            }
            if (currentStore == null) {
                throw MXOException(
                    NullPointerException("Store"),
                    SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                    "Store"
                )
            }

            // The request is converted using the current state, sent through the exchange (this
            // call suspends), and the reply is combined with the sent customer data to build the
            // response.
            val customerInteractionData = request.toCustomerInteractionData(currentStore.state as AppState)
            val brandInteractionData = exchange.sendInteraction(customerInteractionData)
            val response = customerInteractionData.toInteractionResponse(brandInteractionData)

            response
        } else {
            throw MXOException(systemCode = SystemCodeInteraction.ERROR_WONT_SEND_REQUEST_IN_ADMIN_MODE)
        }
    } catch (exception: MXOException) {
        val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
        ErrorFactory.log(logger, exception)
        if (throwErrors) {
            throw exception
        }
        null
    } catch (throwable: Throwable) {
        // Cancellation is rethrown whatever throwErrors says, so a cancelled coroutine stops
        // instead of being reported as a failed send.
        if (throwable is CancellationException) throw throwable
        val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
        logger.logException(throwable)
        if (throwErrors) {
            throw throwable
        }
        null
    }
} catch (exception: MXOException) {
    val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
    // Only MXOExceptions rethrown by the inner handler arrive here; the system code, cause and
    // message arguments are logged, and the exception is then rethrown as converted by toMXOError.
    logger.logSystemError(exception.systemCode, exception.cause, *exception.messageArgs)
    if (throwErrors) {
        throw exception.toMXOError()
    }
    null
} catch (exception: Exception) {
    // Only Exceptions are caught here, so Errors rethrown by the inner Throwable handler propagate
    // without this second logging.
    if (exception is CancellationException) throw exception
    val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
    logger.logException(exception)
    if (throwErrors) {
        throw exception
    }
    null
}
