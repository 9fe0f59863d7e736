/*
 * Fetches an interaction map for a key through InteractionMapApi and wraps the outcome in Result2.
 * retrieve checks that the key has a touchpoint URL, a thinstance URL and a site key, then hands
 * off to fetchInteractionMap. That method makes one API call, parses the ETag header, turns each
 * item payload into a record and combines them through InteractionMapResultFactory. The error
 * responses it matches are logged and give a Success holding null rather than a Failure, while
 * retrieveAll always fails as unsupported.
 */
package com.zalbetia.mxo.internal.runtime.interactionmap

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import datasource.CaptureActivityDataSource
import httpheaders.etag
import interactionmapdata.ETagParser
import interactionmapdata.InteractionMapApi
import interactionmapdata.InteractionMapKey
import interactionmapdata.InteractionMapMapper
import interactionmapdata.InteractionMapRecord
import interactionmapdata.InteractionMapResultFactory
import app.logging3.Logger2 as Logger
import results.ErrorFactory
import app.convert.Result2
import kotlin.coroutines.cancellation.CancellationException

/*
 * Reads the interaction map from the server. Only single retrieval is supported.
 */
internal class InteractionMapRetrofitReadableSource(
    private val api: InteractionMapApi,
    private val logger: Logger,
) : CaptureActivityDataSource<InteractionMapKey, InteractionMapRecord> {

    /**
     * Used as the location tag in log lines and in the exceptions built here.
     */
    private val simpleName = InteractionMapRetrofitReadableSource::class.java.simpleName

    /**
     * Any throwable raised while validating or fetching, including payload parsing errors, becomes
     * a Failure through ErrorFactory instead of propagating, except cancellation, which is rethrown.
     */
    override suspend fun retrieve(params: InteractionMapKey): Result2<InteractionMapRecord?> =
        runCatching {
            // Touchpoint, thinstance and site key are all required for the request
            if (
                params.touchpoint?.url?.toString().isNullOrBlank() ||
                params.thinstance?.url?.toString().isNullOrBlank() ||
                params.siteKey?.value.isNullOrBlank()
            ) {
                // Inside with, the system code is this, so the same code is both logged and
                // wrapped in the exception; the Failure is the value of the with block and so the
                // result of runCatching.
                with(SystemCodeInteractionMap.INVALID_KEY_FOR_OPERATION) {
                    logger.log(this, null, params, "${simpleName}#retrieve")
                    Result2.Failure(
                        MXOException(
                            null,
                            this,
                            params,
                            "${simpleName}#retrieve",
                        ),
                    )
                }
            } else {
                // The record can be null, which gives Success(null) for the error responses.
                Result2.Success(
                    fetchInteractionMap(api, params, logger),
                )
            }
        }.getOrElse {
            // runCatching would also catch coroutine cancellation, so it is rethrown here and
            // still stops the caller; every other throwable becomes a Failure.
            if (it is CancellationException) throw it
            Result2.Failure(ErrorFactory.create(it))
        }


    override suspend fun retrieveAll(params: InteractionMapKey): Result2<InteractionMapRecord?> =
        with(SystemCodeCommon.METHOD_NOT_SUPPORTED) {
            logger.log(
                this,
                null,
                simpleName,
                "retrieveAll",
            )
            Result2.Failure(
                MXOException(
                    null,
                    this,
                    simpleName,
                    "retrieveAll",
                ),
            )
        }

    private suspend fun fetchInteractionMap(
        api: InteractionMapApi,
        params: InteractionMapKey,
        logger: Logger,
    ): InteractionMapRecord? {
        var interactionMapRecord: InteractionMapRecord? = null
        // The entityId string goes into two argument positions, and a missing entityId is passed
        // as null; a missing site key would become an empty string.
        when (val response = api.getInteractionMap(params.name, params.entityId?.toString(), params.siteKey?.value ?: "", params.entityId?.toString(), "${params.touchpoint?.url}")) {
            is HttpResponse.Success -> {
                // This is null when the header is absent, and the factory receives that null.
                val etag = response.headers.etag()?.let(ETagParser::parse)
                // Payload parsing happens per item, so one bad payload throws and the whole
                // retrieve call becomes a Failure. A null items list becomes an empty list, so a
                // Success still yields a record.
                val mappedResponse = response.body().items?.map {
                    InteractionMapMapper.toRecord(
                        InteractionMapMapper.parse(it.payload),
                    )
                } ?: emptyList()

                // The "Error" fallbacks only affect this log line, not the record.
                logger.log(SystemCodeInteractionMap.SERVER_SUCCESS, null, params.siteKey?.value ?: "", params.touchpoint?.url?.toString() ?: "Error", (etag ?: "Error"), mappedResponse)
                interactionMapRecord = InteractionMapResultFactory.create(etag, mappedResponse)
            }

            is HttpResponse.BadRequest -> {
                // Like the other error branches below, this only logs, leaving the record null.
                logger.log(
                    SystemCodeInteractionMap.SERVER_FAILURE,
                    null,
                    params.siteKey?.value ?: "Error getting Sitekey",
                    (params.touchpoint?.toString() ?: "Error Getting Touchpoint"),
                    response.code,
                )
            }

            is HttpResponse.Forbidden -> {
                logger.log(
                    SystemCodeInteractionMap.SERVER_FAILURE,
                    response.exception,
                    params.siteKey?.value ?: "Error getting Sitekey",
                    params.touchpoint?.toString() ?: "Error Getting Touchpoint",
                    response.code,
                )
            }

            is HttpResponse.NotFound -> {
                // The throwable logged here is built in this branch rather than taken from the
                // response.
                logger.log(
                    SystemCodeInteractionMap.SERVER_FAILURE,
                    NullPointerException("Null Body"),
                    params.siteKey?.value ?: "Error getting Sitekey",
                    params.touchpoint?.toString() ?: "Error Getting Touchpoint",
                    response.code,
                )
            }

            is HttpResponse.ServerError -> {
                logger.log(
                    SystemCodeInteractionMap.SERVER_FAILURE,
                    response.exception,
                    params.siteKey?.value ?: "Error getting Sitekey",
                    params.touchpoint?.toString() ?: "Error Getting Touchpoint",
                    response.code,
                )
            }

            is HttpResponse.Unauthorized -> {
                // This branch builds a record only when the response code equals
                // CODE_304_NOT_MODIFIED; then it holds the parsed ETag and null items.
                if (response.code == HttpResponseCode.CODE_304_NOT_MODIFIED) {
                    val etag = response.headers.etag()?.let(ETagParser::parse)
                    logger.log(SystemCodeInteractionMap.SERVER_SUCCESS_CACHE, null, (etag ?: "Error"))
                    interactionMapRecord = InteractionMapResultFactory.create(etag, null)
                }
            }
        }
        // Non-null only after a Success response or the 304 case above.
        return interactionMapRecord
    }
}
