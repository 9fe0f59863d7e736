package app.interaction

import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import java.net.URI

internal abstract class ResponseMapper
{
    companion object
    {
        // Returns null if the interaction or its uri is null, or if validate throws. The exception
        // is swallowed, not passed on.
        fun toUri(n: Interaction?): URI? =
                runCatching { n?.uri?.let { validate(it) } }.getOrNull()

        // Any exception from a conversion yields null instead of a partial event. The three keyed
        // variants below follow the same rule.
        fun CustomerInteractionData.CallInteractionParams.toCreateModel() =
                runCatching {
                    Trace.TimestampedEvent(
                            timestamp = TraceConversions.toUtcDate(timestamp),
                            entityKey = TraceConversions.toCommonOrNull(customerKey),
                            entityKeyName = TraceConversions.toLegacyOrNull(customerKeyName),
                            deviceInfo = DeviceInfoMapper.toDeviceInfo(device),
                            properties = TraceConversions.toMxoList(properties),
                            interaction = toUri(interaction)
                    )
                }.getOrNull()

        fun CustomerInteractionData.DialInteractionParams.toUpdateModel() =
                runCatching {
                    Trace.KeyedEvent(
                            entityKey = TraceConversions.toCommonOrNull(customerKey),
                            entityKeyName = TraceConversions.toLegacyOrNull(customerKeyName),
                            deviceInfo = DeviceInfoMapper.toDeviceInfo(device),
                            properties = TraceConversions.toMxoList(properties),
                            interaction = toUri(interaction)
                    )
                }.getOrNull()

        fun CustomerInteractionData.InstallDataBuilderParams.toDeleteModel() =
                runCatching {

                    Trace.KeyedEvent(
                            entityKey = TraceConversions.toCommonOrNull(customerKey),
                            entityKeyName = TraceConversions.toLegacyOrNull(customerKeyName),
                            deviceInfo = DeviceInfoMapper.toDeviceInfo(device),
                            properties = TraceConversions.toMxoList(properties),
                            interaction = toUri(interaction)
                    )
                }.getOrNull()

        fun CustomerInteractionData.InteractionParams.toReadModel() =
                runCatching {
                    Trace.KeyedEvent(
                            entityKey = TraceConversions.toCommonOrNull(customerKey),
                            entityKeyName = TraceConversions.toLegacyOrNull(customerKeyName),
                            deviceInfo = DeviceInfoMapper.toDeviceInfo(device),
                            properties = TraceConversions.toMxoList(properties),
                            interaction = toUri(interaction)
                    )
                }.getOrNull()

        // Only install data takes captures, trackers and optimizations from the body. Items whose
        // conversion returns null are dropped and duplicates collapse into sets. The other kinds
        // keep only the trace id. A missing tid is passed to checkValue as "". A body that is not
        // an InteractionSession throws here, and toResult turns that into FailureData.
        private fun mapInteraction(
                f: HttpResponse.Success,
                b: CustomerInteractionData,
                n: Interaction?,
                decoder: Base64Codec,
        ) = when (b)
        {

            is CustomerInteractionData.InstallDataBuilderParams -> SuccessInteractionData(

                    interaction = n,

                    traceId = TraceId.checkValue((f.body as InteractionSession).tid ?: ""),

                    captures = (f.body as InteractionSession).captures.mapNotNull { it.toElement() }.toSet(),

                    trackers = (f.body as InteractionSession).trackers.mapNotNull { it.toTracker() }.toSet(),

                    optimizations = (f.body as InteractionSession).optimizations.mapNotNull {

                        it.toOptimization(decoder)

                    }.toSet()

            )

            is CustomerInteractionData.CallInteractionParams -> SuccessDelayedInteractionData(

                    interaction = n,

                    traceId = TraceId.checkValue((f.body as InteractionSession).tid ?: ""))

            is CustomerInteractionData.DialInteractionParams -> SuccessDelayedPropertiesData(

                    interaction = n,

                    traceId = TraceId.checkValue((f.body as InteractionSession).tid ?: "")
            )

            is CustomerInteractionData.InteractionParams -> SuccessPropertiesData(

                    interaction = n,

                    traceId = TraceId.checkValue((f.body as InteractionSession).tid ?: ""))
        }

        // Used for responses without a body. A 200 with no body counts as missing data. 400 and
        // 404 become an unknown interaction.
        private fun mapCode(response: HttpResponse, n: Interaction?) = when (response.code)
        {

            HttpResponseCode.CODE_200_OK -> MissingData

            HttpResponseCode.CODE_400_BAD_REQUEST, HttpResponseCode.CODE_404_NOT_FOUND -> UnknownInteractionData(n)

            else -> when (response.code.code)
            {
                in HttpResponseCode.CODE_RANGE_SERVER_ERROR -> CommunicationFailureData

                else -> FailureData(Exception("Api Error: ${response.code}"))
            }
        }

        // Server-range codes mean communication failure. Any other code keeps the transport's own
        // error.
        private fun HttpResponse.NetworkError.mapServerError() = when (code.code)
        {

            in HttpResponseCode.CODE_RANGE_SERVER_ERROR -> CommunicationFailureData

            else -> FailureData(error)
        }

        // Order matters. The message-specific 404 and 400 checks must come before the generic 404
        // branch, or they would all become UnknownInteractionData. A null statusMessage makes each
        // test false and falls through.
        private fun mapHttpError(a: HttpResponse.ApiError, n: Interaction?) = when
        {

            a.code == HttpResponseCode.CODE_404_NOT_FOUND && (a.body as InteractionSession).statusMessage
                    ?.contains("Invalid request. Please contact Acme Support for further assistance.") == true -> MissingData

            a.code == HttpResponseCode.CODE_404_NOT_FOUND && (a.body as InteractionSession).statusMessage
                ?.contains("Touchpoint cannot be resolved. URI nor response code available for touchpoint resolution.") == true -> UnknownTouchpointData(
                n
            )

            // Catches unresolved-touchpoint wordings that the exact-text check above does not
            // match.
            a.code == HttpResponseCode.CODE_404_NOT_FOUND && (a.body as InteractionSession).statusMessage
                ?.let { UNRESOLVED_TOUCHPOINT_PATTERN.containsMatchIn(it) } == true -> UnknownTouchpointData(n)

            a.code == HttpResponseCode.CODE_400_BAD_REQUEST && (a.body as InteractionSession).statusMessage
                    ?.contains("Invalid parameter, empty or bad data in request") == true -> MissingData

            a.code == HttpResponseCode.CODE_404_NOT_FOUND -> UnknownInteractionData(n)

            a.code.code in HttpResponseCode.CODE_RANGE_SERVER_ERROR -> CommunicationFailureData

            else -> FailureData(Exception("Api Error: ${a.code}"))
        }

        // Never throws. Any exception, including failed body casts, becomes FailureData.
        fun HttpResponse.toResult(customerInteractionData: CustomerInteractionData, decoder: Base64Codec) =
                try
                {

                    val n = customerInteractionData.interaction
                    when (this)
                    {
                        is HttpResponse.Success -> mapInteraction(this, customerInteractionData, n, decoder)
                        is HttpResponse.ApiError -> mapHttpError(this, n)
                        is HttpResponse.NetworkError -> mapServerError()

                        is HttpResponse.SuccessNoBody, is HttpResponse.ApiErrorNoBody -> mapCode(this, n)

                        is HttpResponse.Failure -> FailureData(error)
                    }
                } catch (e: Throwable)
                {

                    FailureData(e)
                }

    }
}
