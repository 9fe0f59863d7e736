/*
 * Performs one interaction round trip for a request. It checks the LockedValueHolder system code
 * and resolves the ServiceLocator, the Store and the InteractionExchange, refusing to send in
 * design-time mode. It then builds customer data from the request and the store state, passes it
 * to the exchange and turns the reply into the response with createRequest. Missing services are
 * reported as MxoException with ERROR_SERVICE_NOT_FOUND. With throwOnError true, the inner handler
 * rethrows and the outer one logs again before rethrowing, so one failure can appear several times
 * in the log.
 */
package app.consent

import app.convert.ExceptionUtils
import app.convert.LockedValueHolder
import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteraction
import app.interaction.BrandInteractionData
import app.interaction.CustomerInteractionData as CustomerData
import app.interaction.InteractionExchange
import app.interaction3.MXOInteractionRequest as InteractionRequest
import app.interaction3.MXOInteractionResponse as MxoInteractionResponse
import app.logging3.Logger2
import app.logging3.SystemCode
import app.release.SdkModeSelectors
import evnorio.createCustomerData
import evnorio.createRequest
import evnorio.toFormattedException
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import store.MapState
import store.Store
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends one interaction request and maps the reply. With throwOnError false, every failure is
 * logged and null is returned. With it true, the failure propagates, and an MxoException is passed
 * through BrandDataMapper's toFormattedException first. Cancellation always propagates.
 */
object RequestSender {
    suspend fun sendRequest(throwOnError: Boolean, request: InteractionRequest?): MxoInteractionResponse? {
        run {
            var returnValue: MxoInteractionResponse? = null
            // Errors rethrown by the inner handlers are logged once more by the outer ones.
            try {
                try {
                    // A held system code stops the request before any service is looked up.
                    val systemCode: SystemCode? = LockedValueHolder.getValue()
                    if (systemCode != null) {
                        throw MxoException(IllegalStateException(systemCode.message), systemCode)
                    }
                    // Unlike the Store and exchange lookups, a missing ServiceLocator is not
                    // logged here; the handlers log it, falling back to Logger2.DEFAULT since no
                    // locator exists.
                    val serviceLocator: ServiceLocator = ServiceLocator.Companion.getInstance()
                        ?: throw MxoException(
                            NullPointerException("ServiceLocator"),
                            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            "ServiceLocator"
                        )

                    // An absent or non-Store registration falls back to Store.empty; the null
                    // branch runs only when that fallback is null as well.
                    val store: Store? = serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                    if (store == null) {
                        // Logged here and again by the handlers: with throwOnError true a missing
                        // Store produces three log entries, with it false two.
                        val logger: Logger2 =
                            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                        logger.log(
                            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            null as Throwable?,
                            Store::class.simpleName
                        )
                        throw MxoException(
                            NullPointerException("Store"),
                            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            "Store"
                        )
                    }
                    // The selector is applied to the store state cast to MapState; a state of
                    // another type throws ClassCastException, which the Throwable handler logs.
                    val designTimeAdmin: Boolean = SdkModeSelectors.isDesignTimeSetMode().invoke(
                        store.state as MapState
                    )
                    if (designTimeAdmin) {
                        // Design-time mode refuses the request with no cause attached.
                        throw MxoException(null, SystemCodeInteraction.ERROR_WONT_SEND_REQUEST_IN_ADMIN_MODE)
                    }
                    val interactionExchange: InteractionExchange? =
                        serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE) as? InteractionExchange
                    if (interactionExchange == null) {
                        val logger: Logger2 =
                            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                        logger.log(
                            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            null as Throwable?,
                            InteractionExchange::class.simpleName
                        )
                        throw MxoException(
                            NullPointerException("InteractionExchange"),
                            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            "InteractionExchange"
                        )
                    }
                    // The store is looked up again, and the customer data uses this lookup's
                    // state, not the one checked for design-time mode.
                    val currentStore: Store? =
                        serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                    if (currentStore == null) {
                        val logger: Logger2 =
                            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                        logger.log(
                            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            null as Throwable?,
                            Store::class.simpleName
                        )
                        throw MxoException(
                            NullPointerException("Store"),
                            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            "Store"
                        )
                    }
                    // A null request fails here with NullPointerException and goes through the
                    // Throwable handler; AsyncRequests returns before calling this when the
                    // request is null.
                    val customerData: CustomerData = request!!.createCustomerData(
                        currentStore.state as MapState
                    )
                    val it: BrandInteractionData = interactionExchange.exchange(customerData)
                    // createRequest combines the customer data sent and the exchange's reply into
                    // the response returned to the caller.
                    returnValue = createRequest(customerData, it)
                    return returnValue;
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
                    // Cancellation is rethrown before logging, so it propagates whatever
                    // throwOnError is set to and is not recorded as a failure.
                    if (throwable is CancellationException) throw throwable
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
            } catch (exception: MxoException) {
                val instance: ServiceLocator? = ServiceLocator.Companion.getInstance()
                val logger: Logger2 = if (instance != null) {
                    instance.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                } else {
                    Logger2.DEFAULT
                }
                logger.log(exception.systemCode, exception.cause, *exception.messageArgs.toTypedArray())
                if (throwOnError) {
                    throw exception.toFormattedException()
                }
            } catch (exception: Exception) {
                if (exception is CancellationException) throw exception
                val instance: ServiceLocator? = ServiceLocator.Companion.getInstance()
                val logger: Logger2 = if (instance != null) {
                    instance.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                } else {
                    Logger2.DEFAULT
                }
                logger.logThrowable(exception)
                if (throwOnError) {
                    throw exception
                }
            }
            // Reached only after a swallowed error with throwOnError false; returnValue is still
            // null because the successful path returns directly above.
            return returnValue;
        }
    }
}
