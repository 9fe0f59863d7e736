/*
 * Decorates an optional inner exchange by adding session and lead id properties to requests before
 * delegating to it. With no inner exchange, it logs a service-not-found code and returns a
 * failure. On a successful result, it logs the returned tid and dispatches an InteractionSent
 * action to the store. Errors thrown along the way are logged and turned into FailureData.
 */
package app.interaction

import analytics.event.PropertyNameObject
import analytics.event.PropertyObject
import analytics.event.PropertyValueObject
import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import app.logging3.Logger2
import app.model2.TID as TraceId
import app.model2.toMxoList
import app.model2.toProperties
import sdk.bridge.epics.InteractionActions
import sdk.bridge.epics.eventIdSelector
import sdk.bridge.epics.eventNameSelector
import store.Store

class PropertyEnrichingInteractionExchange(
    private val interactionExchange: InteractionExchange?,
    private val store: Store,
    private val logger: Logger2,
) : InteractionExchange {

    override suspend fun exchange(request: CustomerInteractionData): BrandInteractionData =
        runCatching {
            if (interactionExchange == null) {
                val code = SystemCodeCommon.ERROR_SERVICE_NOT_FOUND
                logger.log(code, null, "Interaction Exchange")
                // Because runCatching is inline, this return leaves exchange directly, so this
                // failure never passes through the recover branch.
                return BrandInteractionData.FailureData(
                    MxoException(
                        NullPointerException(
                            "Interaction Exchange"
                        ), code,
                        "Interaction Exchange"
                    )
                )
            } else {
                // The event name selector's value fills the session id slot and the event id
                // selector's value fills the lead id slot; both are read from the current store
                // state at call time.
                val result =
                    interactionExchange.exchange(
                        withSessionAndLeadIds(
                            request,
                            eventNameSelector(store.state),
                            eventIdSelector(store.state)
                        )
                    )
                // Only SuccessData is logged and dispatched; every other result is returned
                // untouched.
                if (result is BrandInteractionData.SuccessData) {
                    logger.log(
                        SystemCodeInteractionExchange.SUCCESS_TID,
                        null,
                        request.interaction,
                        result.tid
                    )
                    // The dispatched interaction comes from the result, not from the request.
                    store.dispatch(InteractionActions.InteractionSent(result.interaction))
                }
                result
            }
        }.recover {
            logger.error(it)
            BrandInteractionData.FailureData(it)
        }.getOrThrow()

    // Adds the session and lead ids unless a CCID property is already present.
    private fun withSessionAndLeadIds(
        request: CustomerInteractionData,
        sessionId: String?,
        leadId: String?
    ): CustomerInteractionData {
        // toMutableList gives a new list, so the additions below leave the list returned by
        // toMxoList unchanged.
        val properties = request.properties.toMxoList().toMutableList()
        // Example: if a dfCCID property is present, nothing is added. Otherwise, with sessionId
        // "s1" and an empty leadId, only dxaSessionId=s1 is appended.
        if (properties.none { it.name?.value == "dfCCID" }) {
            if (!sessionId.isNullOrEmpty()) {
                properties.add(
                    PropertyObject(
                        PropertyNameObject("dxaSessionId"),
                        PropertyValueObject(sessionId)
                    )
                )
            }
            if (!leadId.isNullOrEmpty()) {
                properties.add(
                    PropertyObject(
                        PropertyNameObject("dxaLeadId"),
                        PropertyValueObject(leadId)
                    )
                )
            }
        }
        val propertyList = properties.toList()
        // Each branch copies the request with the new properties, keeping the request's own
        // variant and its other fields.
        return when (request) {
            is CustomerInteractionData.DelayedCustomerInteractionData -> request.copy(properties = propertyList.toProperties())
            is CustomerInteractionData.DelayedCustomerPropertiesData -> request.copy(properties = propertyList.toProperties())
            is CustomerInteractionData.RealtimeCustomerInteractionData -> request.copy(properties = propertyList.toProperties())
            is CustomerInteractionData.RealtimeCustomerPropertiesData -> request.copy(properties = propertyList.toProperties())
        }
    }
}
