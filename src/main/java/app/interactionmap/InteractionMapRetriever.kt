/*
 * Fetches the interaction map for a key over HTTP and wraps the outcome in a Result holding a
 * TagSet or null. retrieve goes through retrieveInternal, which checks that touchpoint, thinstance
 * and site key are present. If they are, handleResponse calls the API with the key's ETag and
 * release id, maps each HttpResponse variant to a TagSet or null, and logs a system code for most
 * variants. Non-304 HTTP and network failures become a null TagSet inside a Success, while an
 * invalid key or a thrown error becomes a Failure. retrieveAll always returns Failure.
 */
package app.interactionmap

import app.convert.ExceptionUtils
import app.convert.MxoException
import app.convert.Result2 as Result
import analytics.event.InteractionMapResponseObject
import app.errors.ErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import app.http.getETag
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import datasource.ConfigFetcher
import kotlin.coroutines.cancellation.CancellationException

/**
 * Implements ConfigFetcher for interaction map keys; the only state it holds is the API, the
 * logger and a tag string, all fixed at construction.
 */
internal class InteractionMapRetriever(
    private val api: InteractionMapApi,
    private val logger: Logger,
) : ConfigFetcher<InteractionMapDataSourceKey, TagSet?> {

    /**
     * Simple class name, used in log and exception params, e.g.
     * "InteractionMapRetriever#retrieve".
     */
    private val tag = InteractionMapRetriever::class.java.simpleName

    /**
     * Performs one fetch and maps the response: a body gives the parsed interactions with the
     * server ETag, 304 gives a map with null interactions and the server ETag, and every other
     * outcome returns null. It uses the API and logger passed in as parameters, not the fields.
     */
    private suspend fun handleResponse(
        interactionApi: InteractionMapApi,
        dataSourceKey: InteractionMapDataSourceKey,
        logger: Logger,
    ): TagSet? {
        val eTag = dataSourceKey.eTag
        val currentReleaseId = dataSourceKey.releaseId?.toString()
        // A missing site key falls back to an empty string, though retrieveInternal only calls
        // here after checking the site key is not blank.
        val siteKey = dataSourceKey.siteKey?.value ?: ""
        val result = interactionApi.fetchInteractionMap(
            eTag?.value,
            currentReleaseId,
            siteKey,
            currentReleaseId,
            dataSourceKey.touchpoint?.uri.toString(),
        )

        return when (result) {
            is HttpResponse.Success<*> -> {
                // The stored ETag is read from the response headers, not copied from the request
                // key; it is null when no ETag header comes back.
                val serverEtag = getETag(result.headers)
                    ?.let { ETag(it) }

                // The body is cast to InteractionMapResponseObject, so another body type throws
                // ClassCastException, which retrieveInternal turns into a Failure; a null
                // interactions list gives an empty list, and two entries give two
                // ConfiguredInteraction values.
                val tags = (result.body as InteractionMapResponseObject).interactions
                    ?.map { ConfiguredInteraction(it.value) }
                    .orEmpty()

                // The parameter order must match what SystemCodeInteractionMap.SERVER_SUCCESS expects: site key,
                // touchpoint, ETag, tags.
                val touchpointString = dataSourceKey.touchpoint?.uri?.toString() ?: "Error"
                logger.log(SystemCodeInteractionMap.SERVER_SUCCESS, null, *arrayOf(siteKey, touchpointString, serverEtag?.value ?: "Error", tags))
                // An empty tag list here is still a map, unlike the null returned for failures.
                InteractionMapImpl(configuredInteractions = tags, eTag = serverEtag)
            }
            is HttpResponse.SuccessNoBody -> {
                // A success code without a body counts as a failure; this NullPointerException is
                // only created as the log cause and is never thrown.
                val cause = NullPointerException("Null Body")
                val touchpointString = dataSourceKey.touchpoint?.toString() ?: "Error Getting Touchpoint"
                val siteKeyString = dataSourceKey.siteKey?.value ?: "Error getting Sitekey"
                logger.log(SystemCodeInteractionMap.SERVER_FAILURE, cause, *arrayOf(siteKeyString, touchpointString, result.code))
                null
            }
            is HttpResponse.ApiError<*> -> {
                val touchpointString = dataSourceKey.touchpoint?.toString() ?: "Error Getting Touchpoint"
                val siteKeyString = dataSourceKey.siteKey?.value ?: "Error getting Sitekey"
                logger.log(SystemCodeInteractionMap.SERVER_FAILURE, null, *arrayOf(siteKeyString, touchpointString, result.code))
                null
            }
            is HttpResponse.ApiErrorNoBody -> {
                // Only 304 Not Modified is handled as success here; any other body-less error
                // returns null without logging.
                when (result.code) {
                    HttpResponseCode.CODE_304_NOT_MODIFIED -> {
                        val serverEtag = getETag(result.headers)
                            ?.let { ETag(it) }
                        logger.log(SystemCodeInteractionMap.SERVER_SUCCESS_CACHE, null, *arrayOf(serverEtag?.value ?: "Error"))
                        // configuredInteractions is null rather than an empty list, so this result
                        // differs from a 200 with no interactions; it carries only the server
                        // ETag.
                        InteractionMapImpl(configuredInteractions = null, eTag = serverEtag)
                    }
                    else -> null
                }
            }
            is HttpResponse.NetworkError -> {
                // Network errors are logged twice: once as a plain error line and once with the
                // failure system code, with the underlying error as cause.
                logger.error { "MXO Interaction Map Fetch Failed. HTTP Status code: ${result.code}" }
                val touchpointString = dataSourceKey.touchpoint?.toString() ?: "Error Getting Touchpoint"
                val siteKeyString = dataSourceKey.siteKey?.value ?: "Error getting Sitekey"
                logger.log(SystemCodeInteractionMap.SERVER_FAILURE, result.error, *arrayOf(siteKeyString, touchpointString, result.code))
                null
            }
            is HttpResponse.UnknownError -> {
                val touchpointString = dataSourceKey.touchpoint?.toString() ?: "Error Getting Touchpoint"
                val siteKeyString = dataSourceKey.siteKey?.value ?: "Error getting Sitekey"
                logger.log(SystemCodeInteractionMap.SERVER_FAILURE, result.error, *arrayOf(siteKeyString, touchpointString, result.code))
                null
            }
        }
    }

    /**
     * Any Throwable raised while checking the key or fetching, cancellation aside, is converted to
     * an MxoException Failure, so retrieve does not throw.
     */
    private suspend fun retrieveInternal(dataSourceKey: InteractionMapDataSourceKey): Result<TagSet?> = try {
        // The key is only usable when touchpoint, thinstance and site key are all present and not blank.
        if (!dataSourceKey.touchpoint?.uri?.toString().isNullOrBlank() &&
            !dataSourceKey.thinstance?.uri?.toString().isNullOrBlank() &&
            !dataSourceKey.siteKey?.value.isNullOrBlank()
        ) {
            // handleResponse failures still arrive as Success with a null value; only an invalid
            // key or a thrown error yields Failure.
            Result.Success(
                handleResponse(
                    interactionApi = api,
                    dataSourceKey = dataSourceKey,
                    logger = logger,
                )
            )
        } else {
            val failureLogMessage = SystemCodeInteractionMap.INVALID_KEY_FOR_OPERATION
            logger.log(failureLogMessage, null, *arrayOf(dataSourceKey, "$tag#retrieve"))
            Result.Failure(
                MxoException(
                    message = failureLogMessage,
                    params  = arrayOf(dataSourceKey, "$tag#retrieve"),
                )
            )
        }
    } catch (cancellation: CancellationException) {
        // Rethrown so coroutine cancellation keeps propagating instead of becoming a Failure; this
        // catch must stay ahead of the Throwable catch.
        throw cancellation
    } catch (e: Throwable) {
        Result.Failure(app.convert.toMxoException(e))
    }

    /**
     * Ignores the key, logs METHOD_NOT_SUPPORTED and returns a Failure with the same code and
     * params.
     */
    private suspend fun retrieveAllUnsupported(
        dataSourceKey: InteractionMapDataSourceKey,
    ): Result<TagSet?> {
        val failureLogMessage = ErrorCode.METHOD_NOT_SUPPORTED
        logger.log(failureLogMessage, null, *arrayOf(tag, "retrieveAll"))
        return Result.Failure(
            MxoException(
                message = failureLogMessage,
                params  = arrayOf(tag, "retrieveAll"),
            )
        )
    }

    override suspend fun retrieve(dataSourceKey: InteractionMapDataSourceKey): Result<TagSet?> =
        retrieveInternal(dataSourceKey)

    /**
     * Declared as Result<*>, but the value is always the Failure from retrieveAllUnsupported.
     */
    override suspend fun retrieveAll(dataSourceKey: InteractionMapDataSourceKey): Result<*> =
        retrieveAllUnsupported(dataSourceKey)
}
