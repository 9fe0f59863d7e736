/*
 * Turns each kind of customer interaction data into a call on InteractionApi and maps the reply
 * back to BrandInteractionData. exchange picks one of four private methods by the data's subtype.
 * Each method builds a request from the data and sends it with the sitekey value, tid, automatic
 * flag and release id. It then converts the response with the base64 codec. Thrown exceptions and
 * null results come back as FailureData rather than propagating.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import app.logging3.Logger2 as Logger
import Z7.InteractionApi
import app.interaction.InteractionExchange
import app.interaction.BrandInteractionData.FailureData
import app.interaction.CustomerInteractionData.DelayedCustomerInteractionData
import app.interaction.CustomerInteractionData.DelayedCustomerPropertiesData
import app.interaction.CustomerInteractionData.RealtimeCustomerInteractionData
import app.interaction.CustomerInteractionData.RealtimeCustomerPropertiesData
import u7.Base64Codec

/**
 * Holds no mutable state, so the same api, codec and logger serve all four request kinds.
 */
internal class InteractionExchangeRetrofit(
    private val api: InteractionApi,
    private val base64: Base64Codec,
    private val logger: Logger
) : InteractionExchange {

    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData {
        // The when has no else branch, so it compiles only while these four cases cover every
        // subtype of CustomerInteractionData. Adding a subtype needs a new branch here and a
        // matching private method.
        return when (data) {
            is DelayedCustomerInteractionData ->
                delayedInteraction(data)
            is DelayedCustomerPropertiesData ->
                delayedProperties(data)
            is RealtimeCustomerInteractionData ->
                realtimeInteraction(data)
            is RealtimeCustomerPropertiesData ->
                realtimeProperties(data)
        }
    }

    private suspend fun delayedInteraction(data: DelayedCustomerInteractionData): BrandInteractionData {
        return try {
            // A null request becomes FailureData at once. This early return bypasses the catch
            // block, so it is not logged.
            val request = data.toDelayedInteractionRequest()
                ?: return FailureData(NullPointerException("Request"))
            // releaseId is sent in its string form, or as null when absent. tid is passed through
            // as set on the data and may also be null.
            val response = api.delayedInteraction(
                data.sitekey.value,
                data.tid,
                data.isAutomatic,
                data.releaseId?.toString(),
                request
            )
            // A missing mapped response is reported the same way as a missing request.
            response.toBrandInteractionData(data, base64)
                ?: FailureData(NullPointerException("Request"))
        } catch (e: Exception) {
            // Any Exception thrown while building the request, calling the api or mapping the
            // response lands here. It is logged through logFailure and returned instead of
            // rethrown.
            FailureData(e).also {
                logger.logFailure(it)
            }
        }
    }

    private suspend fun delayedProperties(data: DelayedCustomerPropertiesData): BrandInteractionData {
        return try {
            val request = data.toDelayedPropertiesRequest()
                ?: return FailureData(NullPointerException("Request"))
            // Unlike the delayed interaction call, this one also sends dateOfInteraction's time
            // value. It is read without a safe call, so the date must be present.
            val response = api.delayedProperties(
                data.sitekey.value,
                data.tid,
                data.isAutomatic,
                data.dateOfInteraction.time,
                data.releaseId?.toString(),
                request
            )
            response.toBrandInteractionData(data, base64)
                ?: FailureData(NullPointerException("Request"))
        } catch (e: Exception) {
            FailureData(e).also {
                logger.logFailure(it)
            }
        }
    }

    private suspend fun realtimeInteraction(data: RealtimeCustomerInteractionData): BrandInteractionData {
        return try {
            val request = data.toRealtimeInteractionRequest()
                ?: return FailureData(NullPointerException("Request"))
            // overrideDateOfInteraction is optional: its time is sent when set, and null is passed
            // otherwise.
            val response = api.realtimeInteraction(
                data.sitekey.value,
                data.tid,
                data.overrideDateOfInteraction?.time,
                data.isAutomatic,
                data.releaseId?.toString(),
                request
            )
            response.toBrandInteractionData(data, base64)
                ?: FailureData(NullPointerException("Request"))
        } catch (e: Exception) {
            FailureData(e).also {
                logger.logFailure(it)
            }
        }
    }

    private suspend fun realtimeProperties(data: RealtimeCustomerPropertiesData): BrandInteractionData {
        return try {
            val request = data.toRealtimePropertiesRequest()
                ?: return FailureData(NullPointerException("Request"))

            val response = api.realtimeProperties(
                data.sitekey.value,
                data.tid,
                data.isAutomatic,
                data.releaseId?.toString(),
                request
            )
            // Follows the same rule as the other three methods: a null mapping gives FailureData
            // carrying the "Request" message.
            response.toBrandInteractionData(data, base64) ?: FailureData(NullPointerException("Request"))
        } catch (e: Exception) {
            FailureData(e).also {
                logger.logFailure(it)
            }
        }
    }
}
