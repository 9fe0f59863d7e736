/*
 * Turns the HTTP response to an interaction request into a BrandInteractionData outcome, and turns
 * stored customer interaction data into analytics event models. toResult is the entry point: it
 * dispatches on the response subtype to mapInteraction, mapHttpError, mapServerError or mapCode.
 * It catches any throwable, including a body that is not an InteractionSession, as FailureData.
 * The event builders share toUri and return null instead of throwing when any field conversion
 * fails.
 */
package app.interaction

import analytics.event.InteractionObject
import analytics.event.InteractionSession
import analytics.event.KeyedEvent
import analytics.event.TimestampedEvent
import app.codec.Base64Codec
import app.convert.Result2
import app.device3.toDeviceInfo
import app.effects.ElementMapper
import app.epic.mapResponse
import app.interaction.BrandInteractionData.CommunicationFailureData
import app.interaction.BrandInteractionData.FailureData
import app.interaction.BrandInteractionData.MissingData
import app.interaction.BrandInteractionData.SuccessDelayedInteractionData
import app.interaction.BrandInteractionData.SuccessDelayedPropertiesData
import app.interaction.BrandInteractionData.SuccessInteractionData
import app.interaction.BrandInteractionData.SuccessPropertiesData
import app.interaction.BrandInteractionData.UnknownInteractionData
import app.interaction.BrandInteractionData.UnknownTouchpointData
import app.model2.TID as TraceId
import app.model2.toCommonOrNull
import app.model2.toLegacyOrNull
import app.model2.toMxoList
import app.model2.toUtcDate
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import java.net.URI

/**
 * All members live in the companion, so callers use them without an instance.
 */
internal abstract class ResponseMapper
{
    companion object
    {
        // Returns the URI only when the interaction exists and validateUri succeeds. A null
        // interaction, a failed validation or a thrown error gives null.
        fun toUri(interaction: Interaction?): URI? =
                runCatching { interaction?.takeIf { it.validateUri() is Result2.Success }?.uri }.getOrNull()

        // Builds a timestamped event from delayed interaction data. runCatching turns any
        // conversion failure into null.
        fun CustomerInteractionData.DelayedCustomerInteractionData.toCreateModel() =
                runCatching {
                    TimestampedEvent(
                            timestamp = dateOfInteraction.toUtcDate(),
                            customerKey = customerKey?.value.toCommonOrNull(),
                            customerKeyName = customerKeyName?.value.toLegacyOrNull(),
                            device = deviceInformation.toDeviceInfo(),
                            properties = properties.toMxoList(),
                            uri = toUri(interaction)?.let(::InteractionObject)
                    )
                }.getOrNull()

        // Takes the same fields as toCreateModel, minus the timestamp, into a KeyedEvent; a
        // failure gives null.
        fun CustomerInteractionData.DelayedCustomerPropertiesData.toUpdateModel() =
                runCatching {
                    KeyedEvent(
                            customerKey = customerKey?.value.toCommonOrNull(),
                            customerKeyName = customerKeyName?.value.toLegacyOrNull(),
                            device = deviceInformation.toDeviceInfo(),
                            properties = properties.toMxoList(),
                            uri = toUri(interaction)?.let(::InteractionObject)
                    )
                }.getOrNull()

        // Builds the same KeyedEvent shape as toUpdateModel, from realtime interaction data.
        fun CustomerInteractionData.RealtimeCustomerInteractionData.toDeleteModel() =
                runCatching {

                    KeyedEvent(
                            customerKey = customerKey?.value.toCommonOrNull(),
                            customerKeyName = customerKeyName?.value.toLegacyOrNull(),
                            device = deviceInformation.toDeviceInfo(),
                            properties = properties.toMxoList(),
                            uri = toUri(interaction)?.let(::InteractionObject)
                    )
                }.getOrNull()

        // Builds the same KeyedEvent shape again, from realtime properties data.
        fun CustomerInteractionData.RealtimeCustomerPropertiesData.toReadModel() =
                runCatching {
                    KeyedEvent(
                            customerKey = customerKey?.value.toCommonOrNull(),
                            customerKeyName = customerKeyName?.value.toLegacyOrNull(),
                            device = deviceInformation.toDeviceInfo(),
                            properties = properties.toMxoList(),
                            uri = toUri(interaction)?.let(::InteractionObject)
                    )
                }.getOrNull()

        // Only realtime interaction data uses the full session. Its captures, trackers and
        // optimizations are each mapped, entries that map to null are dropped, and duplicates
        // collapse into sets. The other three variants keep just the interaction and the tid. The
        // body is cast to InteractionSession on every branch.
        private fun mapInteraction(
                response: HttpResponse.Success<*>,
                customerInteractionData: CustomerInteractionData,
                interaction: Interaction,
                decoder: Base64Codec,
        ): BrandInteractionData = when (customerInteractionData)
        {

            is CustomerInteractionData.RealtimeCustomerInteractionData -> SuccessInteractionData(

                    interaction = interaction,

                    tid = TraceId.checkValue((response.body as InteractionSession).tid?.value ?: ""),

                    captureAttributePoints = (response.body as InteractionSession).captures.mapNotNull { ElementMapper.toElement(it) }.toSet(),

                    captureActivityPoints = (response.body as InteractionSession).trackers.mapNotNull { it.toTracker() }.toSet(),

                    optimizationPoints = (response.body as InteractionSession).optimizations.mapNotNull {

                        // Each optimization is decoded with the supplied Base64Codec, and those
                        // that map to null are left out.
                        mapResponse(it, decoder)

                    }.toSet()

            )

            is CustomerInteractionData.DelayedCustomerInteractionData -> SuccessDelayedInteractionData(

                    interaction = interaction,

                    tid = TraceId.checkValue((response.body as InteractionSession).tid?.value ?: ""))

            is CustomerInteractionData.DelayedCustomerPropertiesData -> SuccessDelayedPropertiesData(

                    interaction = interaction,

                    tid = TraceId.checkValue((response.body as InteractionSession).tid?.value ?: "")
            )

            is CustomerInteractionData.RealtimeCustomerPropertiesData -> SuccessPropertiesData(

                    interaction = interaction,

                    tid = TraceId.checkValue((response.body as InteractionSession).tid?.value ?: ""))
        }

        // Handles responses without a body. A 200 gives MissingData, a 400 or 404 gives
        // UnknownInteractionData, and codes in the server-error range give
        // CommunicationFailureData. Any other code becomes FailureData with the code in its
        // message.
        private fun mapCode(response: HttpResponse<*, *>, interaction: Interaction): BrandInteractionData = when (response.code)
        {

            HttpResponseCode.CODE_200_OK -> MissingData

            HttpResponseCode.CODE_400_BAD_REQUEST, HttpResponseCode.CODE_404_NOT_FOUND -> UnknownInteractionData(interaction)

            else -> when (response.code.value)
            {
                in HttpResponseCode.CODE_RANGE_SERVER_ERROR -> CommunicationFailureData

                else -> FailureData(Exception("Api Error: ${response.code}"))
            }
        }

        // A network error in the server-error range counts as a communication failure; otherwise
        // its own error is kept.
        private fun HttpResponse.NetworkError.mapServerError(): BrandInteractionData = when (code.value)
        {

            in HttpResponseCode.CODE_RANGE_SERVER_ERROR -> CommunicationFailureData

            else -> FailureData(error)
        }

        // Checks run in order and the first match wins, so the message-specific 404 and 400 cases
        // must stay above the plain 404 case. The && stops before the body cast when the code does
        // not match, and a null statusMessage makes the == true test false. Unlike in mapCode, a
        // 400 without the listed message falls to the later checks rather than becoming
        // UnknownInteractionData.
        private fun mapHttpError(apiError: HttpResponse.ApiError<*>, interaction: Interaction): BrandInteractionData = when
        {

            apiError.code == HttpResponseCode.CODE_404_NOT_FOUND && (apiError.body as InteractionSession).statusMessage?.value
                    ?.contains("Invalid request. Please contact Acme Support for further assistance.") == true -> MissingData

            apiError.code == HttpResponseCode.CODE_404_NOT_FOUND && (apiError.body as InteractionSession).statusMessage?.value
                ?.contains("Touchpoint cannot be resolved. URI nor response code available for touchpoint resolution.") == true -> UnknownTouchpointData(
                interaction
            )

            // Matches UNRESOLVED_TOUCHPOINT_PATTERN anywhere in the message, which also maps to
            // UnknownTouchpointData.
            apiError.code == HttpResponseCode.CODE_404_NOT_FOUND && (apiError.body as InteractionSession).statusMessage?.value
                ?.let { UNRESOLVED_TOUCHPOINT_PATTERN.containsMatchIn(it) } == true -> UnknownTouchpointData(interaction)

            apiError.code == HttpResponseCode.CODE_400_BAD_REQUEST && (apiError.body as InteractionSession).statusMessage?.value
                    ?.contains("Invalid parameter, empty or bad data in request") == true -> MissingData

            apiError.code == HttpResponseCode.CODE_404_NOT_FOUND -> UnknownInteractionData(interaction)

            apiError.code.value in HttpResponseCode.CODE_RANGE_SERVER_ERROR -> CommunicationFailureData

            else -> FailureData(Exception("Api Error: ${apiError.code}"))
        }

        // The when covers every HttpResponse subtype. Bodiless success and bodiless API error
        // share mapCode, and an unknown error keeps its own error.
        fun HttpResponse<*, *>.toResult(customerInteractionData: CustomerInteractionData, decoder: Base64Codec): BrandInteractionData =
                try
                {

                    val interaction = customerInteractionData.interaction
                    when (this)
                    {
                        is HttpResponse.Success<*> -> mapInteraction(this, customerInteractionData, interaction, decoder)
                        is HttpResponse.ApiError<*> -> mapHttpError(this, interaction)
                        is HttpResponse.NetworkError -> mapServerError()

                        is HttpResponse.SuccessNoBody, is HttpResponse.ApiErrorNoBody -> mapCode(this, interaction)

                        is HttpResponse.UnknownError -> FailureData(error)
                    }
                } catch (e: Throwable)
                {

                    // Any throwable, such as a failed body cast or a mapper error, becomes
                    // FailureData, so toResult returns a value and does not throw.
                    FailureData(e)
                }

    }
}
