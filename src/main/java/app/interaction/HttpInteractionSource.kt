/*
 * Sends each kind of CustomerInteractionData to its own HttpInteractionApi call and maps the
 * response into BrandInteractionData. exchange picks the submit method by subtype. Each submit
 * method first builds a body with a ResponseMapper extension, then calls the API with the
 * request's sitekey as clientId, its tid as token, isAutomatic as sandbox and releaseId as auth.
 * It then converts the response with toResult, using the Base64Codec. Every path returns a value:
 * a null body, a null toResult or a thrown Exception all become FailureData, and only the
 * exception case is logged.
 */
package app.interaction

import app.interaction.CustomerInteractionData
import app.codec.Base64Codec
import app.interaction.HttpInteractionApi as InteractionApi
import app.interaction.ResponseMapper.Companion.toCreateModel
import app.interaction.ResponseMapper.Companion.toDeleteModel
import app.interaction.ResponseMapper.Companion.toReadModel
import app.interaction.ResponseMapper.Companion.toResult
import app.interaction.ResponseMapper.Companion.toUpdateModel
import app.logging3.Logger2

class HttpInteractionSource(
    private val api: InteractionApi,
    private val base64: Base64Codec,
    private val logger: Logger2,
) : InteractionExchange {

    /**
     * Delayed interaction data is mapped with toCreateModel and sent through executeCall. A null
     * model means no body could be built, and the API is then not called at all.
     */
    private suspend fun submitCallRequest(request: CustomerInteractionData.DelayedCustomerInteractionData): BrandInteractionData {
        return try {
            val brandRequest = request.toCreateModel()
            if(brandRequest != null) {
                val response = api.executeCall(
                    clientId = request.sitekey.value,
                    token = request.tid?.value,
                    sandbox = request.isAutomatic,
                    auth = request.releaseId?.toString(),
                    body = brandRequest
                )
                val interactionData = response.toResult(request, base64)
                // toResult receives the original request as well as the response. A null result is
                // reported the same way as a null body, as a FailureData wrapping
                // NullPointerException("Request"), so callers cannot tell the two cases apart by
                // type.
                interactionData ?: BrandInteractionData.FailureData(NullPointerException("Request"))
            } else {
                BrandInteractionData.FailureData(NullPointerException("Request"))
            }
        } catch (e: Exception) {
            // Only Exception is caught here, so other Throwables propagate to the caller. The
            // failure is logged at debug level and still returned.
            BrandInteractionData.FailureData(e).also {
                logger.debug(it)
            }
        }
    }

    /**
     * Unlike the other three calls, executeDial also receives the .time value of dateOfInteraction
     * as its timestamp argument.
     */
    private suspend fun submitDialRequest(request: CustomerInteractionData.DelayedCustomerPropertiesData): BrandInteractionData {
        return try {
            val model = request.toUpdateModel()
            if(model != null) {
                val response = api.executeDial(
                    clientId = request.sitekey.value,
                    token = request.tid?.value,
                    sandbox = request.isAutomatic,
                    timestamp = request.dateOfInteraction.time,
                    auth = request.releaseId?.toString(),
                    body = model
                )
                val interactionData = response.toResult(request, base64)
                interactionData ?: BrandInteractionData.FailureData(NullPointerException("Request"))
            } else {
                BrandInteractionData.FailureData(NullPointerException("Request"))
            }
        } catch (e: Exception) {
            BrandInteractionData.FailureData(e).also {
                logger.debug(it)
            }
        }
    }

    /**
     * Realtime interaction data is built with toDeleteModel and sent via executeDated. The date
     * argument is null when overrideDateOfInteraction is unset.
     */
    private suspend fun submitDatedRequest(request: CustomerInteractionData.RealtimeCustomerInteractionData): BrandInteractionData {
        return try {
            val model = request.toDeleteModel()
            if(model != null) {
                val response = api.executeDated(
                    token = request.tid?.value,
                    date = request.overrideDateOfInteraction?.time,
                    clientId = request.sitekey.value,
                    sandbox = request.isAutomatic,
                    auth = request.releaseId?.toString(),
                    body = model
                )
                val interactionData = response.toResult(request, base64)
                interactionData ?: BrandInteractionData.FailureData(NullPointerException("Request"))
            } else {
                BrandInteractionData.FailureData(NullPointerException("Request"))
            }
        } catch (e: Exception) {
            BrandInteractionData.FailureData(e).also {
                logger.debug(it)
            }
        }
    }

    /**
     * Realtime properties data goes through toReadModel and executePlain, with the same null and
     * exception handling as the other submit methods.
     */
    private suspend fun submitPlainRequest(request: CustomerInteractionData.RealtimeCustomerPropertiesData): BrandInteractionData {
        return try {
            val model = request.toReadModel()
            if(model != null) {
                val response = api.executePlain(
                    clientId = request.sitekey.value,
                    token = request.tid?.value,
                    sandbox = request.isAutomatic,
                    auth = request.releaseId?.toString(),
                    body = model
                )
                val interactionData = response.toResult(request, base64)
                interactionData ?: BrandInteractionData.FailureData(NullPointerException("Request"))
            } else {
                BrandInteractionData.FailureData(NullPointerException("Request"))
            }
        } catch (e: Exception) {
            BrandInteractionData.FailureData(e).also {
                logger.debug(it)
            }
        }
    }

    override suspend fun exchange(
        request: CustomerInteractionData
    ): BrandInteractionData {
        // There is no else branch, so every CustomerInteractionData subtype must be matched. A new subtype will
        // not compile until it gets its own branch.
        return when(request) {
            is CustomerInteractionData.DelayedCustomerInteractionData -> submitCallRequest(request)
            is CustomerInteractionData.DelayedCustomerPropertiesData -> submitDialRequest(request)
            is CustomerInteractionData.RealtimeCustomerInteractionData -> submitDatedRequest(request)
            is CustomerInteractionData.RealtimeCustomerPropertiesData -> submitPlainRequest(request)
        }
    }
}
