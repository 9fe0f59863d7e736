package app.interaction

import app.interaction.CustomerInteractionData as AuthToken
import app.codec.Base64Codec
import app.logging3.Logger2

class HttpInteractionSource(
    private val api: InteractionApi,
    private val base64: Base64Codec,
    private val logger: Logger2,
) : InteractionSource {

    /**
     * Exceptions become FailureData instead of being thrown. A null body model or a null result
     * also yields FailureData.
     */
    private suspend fun submitCallRequest(request: AuthToken.CallRequest): BrandInteractionData {
        return try {
            val brandRequest = toCreateModel(request)
            // A null model means the request could not be mapped to a body, so no call is made.
            if(brandRequest != null) {
                val response = api.executeCall(
                    clientId = request.clientCredentials.clientId,
                    token = request.token,
                    sandbox = request.isSandbox,
                    auth = request.identifier?.toString(),
                    body = brandRequest
                )
                // toResult may return null. That case gets the same
                // NullPointerException("Request") failure as an unmappable request, so the two
                // cannot be told apart.
                val interactionData = toResult(response, request, base64)
                interactionData ?: BrandInteractionData.FailureData(NullPointerException("Request"))
            } else {
                BrandInteractionData.FailureData(NullPointerException("Request"))
            }
        } catch (e: Exception) {
            BrandInteractionData.FailureData(e).also {
                // The exception is logged only at debug level and still returned as FailureData.
                logger.debug(it)
            }
        }
    }

    private suspend fun submitDialRequest(request: AuthToken.DialRequest): BrandInteractionData {
        return try {
            val model = toUpdateModel(request)
            if(model != null) {
                // The dial call always sends request.date as a timestamp. Auth is the identifier
                // as text, or null when it is absent.
                val response = api.executeDial(
                    clientId = request.clientCredentials.clientId,
                    token = request.token,
                    sandbox = request.isSandbox,
                    timestamp = request.date.time,
                    auth = request.identifier?.toString(),
                    body = model
                )
                val interactionData = toResult(response, request, base64)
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

    private suspend fun submitDatedRequest(request: AuthToken.DatedRequest): BrandInteractionData {
        return try {
            val model = toDeleteModel(request)
            if(model != null) {
                // Unlike the dial call, the date here is optional and is sent as null when the
                // request has none.
                val response = api.executeDated(
                    token = request.token,
                    date = request.date?.time,
                    clientId = request.clientCredentials.clientId,
                    sandbox = request.isSandbox,
                    auth = request.identifier?.toString(),
                    body = model
                )
                val interactionData = toResult(response, request, base64)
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

    private suspend fun submitPlainRequest(request: AuthToken.PlainRequest): BrandInteractionData {
        return try {
            val model = toReadModel(request)
            if(model != null) {
                val response = api.executePlain(
                    clientId = request.clientCredentials.clientId,
                    token = request.token,
                    sandbox = request.isSandbox,
                    auth = request.identifier?.toString(),
                    body = model
                )
                val interactionData = toResult(response, request, base64)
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

    override suspend fun execute(
        request: AuthToken
    ): BrandInteractionData {
        // There is no else branch, so every AuthToken subtype must be matched. A new subtype will
        // not compile until it gets its own branch.
        return when(request) {
            is AuthToken.CallRequest -> submitCallRequest(request)
            is AuthToken.DialRequest -> submitDialRequest(request)
            is AuthToken.DatedRequest -> submitDatedRequest(request)
            is AuthToken.PlainRequest -> submitPlainRequest(request)
        }
    }
}
