/*
 * Adapts a remote capture-attribute API to the AppInstallDataSource contract, turning each
 * HttpResponse into a Result2. Delete, fetch and upsert read the workspace and capture-attribute
 * ids from a CaptureAttributeDataSourceKey and call the matching api method. Success bodies are
 * mapped back through CaptureAttributeMapper.toConfiguration, while deleteAll and fetchAll are
 * refused with METHOD_NOT_SUPPORTED. Writes go through buildRequest, and upsert picks the api's
 * upsert or update call by whether the key carries an id. Errors come back as Result2.Failure
 * holding an MxoException rather than being thrown, except when the key has the wrong type.
 */
package app.capture3

import captureattribute.DebugCallback

import app.convert.MxoException
import app.convert.Result2
import app.convert.toMxoException
import datasource.AppInstallDataSource
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork
import datasource.DataSourceKey
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.ids.toFailure
import app.logging3.Logger2
import com.zalbetia.mxo.internal.designtime.objects.AttributeObject
import com.zalbetia.mxo.internal.designtime.objects.CaptureDelayObject
import com.zalbetia.mxo.internal.designtime.objects.CapturePhaseObject
import com.zalbetia.mxo.internal.designtime.objects.CapturePointRequestObject
import com.zalbetia.mxo.internal.designtime.objects.CapturePointResponseObject
import com.zalbetia.mxo.internal.designtime.objects.CaptureTypeObject
import com.zalbetia.mxo.internal.designtime.objects.DomainTypeObject
import com.zalbetia.mxo.internal.designtime.objects.ElementNameObject
import com.zalbetia.mxo.internal.designtime.objects.ElementTypeObject
import com.zalbetia.mxo.internal.designtime.objects.EnabledObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import com.zalbetia.mxo.internal.designtime.objects.StringPathObject
import com.zalbetia.mxo.internal.network.http.HttpResponse

internal class CaptureAttributeRepository(private val api: DebugCallback, private val logger: Logger2) :
    AppInstallDataSource<CaptureAttributeConfiguration> {
    /**
     * Passed to the logger and to MxoException so that refused bulk calls name this class.
     */
    private val tag = CaptureAttributeRepository::class.simpleName

    /**
     * Bulk deletion is not offered here; the call only logs and returns a failure, so callers must
     * delete one key at a time.
     */
    override suspend fun deleteAll(): Result2<Nothing> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "deleteAll")
        return Result2.Failure(MxoException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "deleteAll"))
    }

    override suspend fun delete(key: DataSourceKey): Result2<Boolean> {
        // The cast sits outside the try, so a key of any other DataSourceKey type escapes as a
        // ClassCastException instead of becoming a Result2.Failure.
        key as CaptureAttributeDataSourceKey
        return try {
            // The elvis return exits delete directly with a failure, and the api is never called
            // when either id is null.
            val workspaceId = key.workspaceId?.toString()
                ?: return Result2.Failure(NullPointerException("Missing Workspace Id").toMxoException())
            val captureAttributeId = key.captureAttributeId?.toString()
                ?: return Result2.Failure(NullPointerException("Missing capture attribute Id").toMxoException())

            // NetworkError fails with a generic network code and is not logged, while the other
            // error variants log the HTTP code first; both success variants count as a completed
            // delete.
            api.delete(workspaceId, captureAttributeId).let { res ->
                when (res) {
                    is HttpResponse.NetworkError -> Result2.Failure(MxoException(null, SystemCodeNetwork.NETWORK_ERROR, "A failure was returned by the API"))
                    is HttpResponse.UnknownError, is HttpResponse.ApiError<*>, is HttpResponse.ApiErrorNoBody -> {
                        logger.log(SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE_HTTP_CODE, null, res.code.value)
                        // toFailure may turn the HTTP code into a specific failure; when it yields
                        // null, the code is wrapped under the delete error code instead.
                        res.code.toFailure() ?: Result2.Failure(MxoException(null, SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE_HTTP_CODE, res.code.value))
                    }
                    is HttpResponse.Success, is HttpResponse.SuccessNoBody -> Result2.Success(true)
                }
            }
        } catch (e: Throwable) {
            // Anything thrown by the api call or the logging is logged and converted, so delete
            // reports it as a Failure rather than throwing.
            logger.log(SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE, e)
            Result2.Failure(e.toMxoException())
        }
    }

    override suspend fun fetch(key: DataSourceKey): Result2<CaptureAttributeConfiguration?> {
        key as CaptureAttributeDataSourceKey
        return try {
            val workspaceId = key.workspaceId?.toString()
                ?: return Result2.Failure(NullPointerException("Missing Workspace Id").toMxoException())
            val captureAttributeId = key.captureAttributeId?.toString()
                ?: return Result2.Failure(NullPointerException("Missing capture attribute Id").toMxoException())

            // A Success whose body has null data gives Result2.Success(null), so a caller sees "no
            // configuration" rather than an error.
            api.fetch(
                workspaceId = workspaceId,
                captureAttributeId = captureAttributeId
            ).let { res: HttpResponse<CapturePointResponseObject, CapturePointResponseObject> ->
                when (res) {
                    is HttpResponse.NetworkError -> Result2.Failure(MxoException(null, SystemCodeNetwork.NETWORK_ERROR, "A failure was returned by the API"))
                    is HttpResponse.ApiError<*>, is HttpResponse.ApiErrorNoBody, is HttpResponse.SuccessNoBody, is HttpResponse.UnknownError -> {
                        // Unlike delete, SuccessNoBody lands here as a failure, because fetch
                        // needs a body to map.
                        logger.log(SystemCodeCapture.ERROR_FETCHING_CAPTURE_ATTRIBUTE, null, res.code.value)
                        res.code.toFailure() ?: Result2.Failure(MxoException(null, SystemCodeCapture.ERROR_FETCHING_CAPTURE_ATTRIBUTE, res.code.value))
                    }
                    is HttpResponse.Success -> Result2.Success(res.body.data?.let { CaptureAttributeMapper.toConfiguration(it) })
                }
            }
        } catch (e: Throwable) {
            logger.log(SystemCodeCapture.ERROR_FETCHING_CAPTURE_ATTRIBUTE, e)
            Result2.Failure(e.toMxoException())
        }
    }

    /**
     * Logs and fails for every key; the logged method name is passed as "retrieveAll".
     */
    override suspend fun fetchAll(key: DataSourceKey): Result2<Nothing> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "retrieveAll")
        return Result2.Failure(MxoException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "retrieveAll"))
    }

    override suspend fun upsert(key: DataSourceKey, captureAttributeConfig: CaptureAttributeConfiguration?): Result2<CaptureAttributeConfiguration?> {
        // As in delete, a key of another type throws here, before the try can catch it.
        key as CaptureAttributeDataSourceKey
        return try {
            val workspaceId = key.workspaceId?.toString()
                ?: return Result2.Failure(NullPointerException("Missing Workspace Id").toMxoException())
            // The attribute id is optional here, unlike in delete and fetch; only the workspace id
            // is required.
            val captureAttributeId: String? = key.captureAttributeId?.toString()

            // With an id an existing attribute is updated, without one a new attribute is upserted.
            if (captureAttributeId.isNullOrEmpty()) {
                // A null config on the create path fails with a wrapped NullPointerException,
                // before anything is sent.
                if (captureAttributeConfig == null) {
                    Result2.Failure(NullPointerException("Capture Attribute Config").toMxoException())
                } else {
                    upsertRequest(workspaceId, captureAttributeConfig)
                }
            } else {
                // An id with a null config is rejected with ILLEGAL_UPDATE_CAPTURE_ATTRIBUTE
                // carrying that id. For example, id "42" and config null yields Failure and no
                // update call.
                captureAttributeConfig?.let { config -> updateRequest(workspaceId, captureAttributeId, config) }
                    ?: Result2.Failure(MxoException(null, SystemCodeCapture.ILLEGAL_UPDATE_CAPTURE_ATTRIBUTE, captureAttributeId))
            }
        } catch (e: Throwable) {
            // This also catches exceptions thrown inside buildRequest, such as a valueOf miss,
            // since both request paths run inside this try.
            logger.log(SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE, e)
            Result2.Failure(e.toMxoException())
        }
    }

    /**
     * Flattens a configuration into the positional arguments of CapturePointRequestObject;
     * optional fields become null when absent, and a null name is sent as an empty string.
     */
    private fun buildRequest(captureAttributeConfiguration: CaptureAttributeConfiguration): CapturePointRequestObject {
        with(captureAttributeConfiguration) {
            // Argument order must match the constructor, and the literal nulls fill slots this
            // mapping never sets. The enum fields are converted by name through valueOf, so a
            // capture type or phase without an identically named constant throws
            // IllegalArgumentException.
            return CapturePointRequestObject(
                NameObject(captureAttributeConfiguration.name ?: ""),
                path?.let { StringPathObject(it.value) },
                elementName?.let { ElementNameObject(it) },
                elementType?.name?.let { ElementTypeObject(it) },
                null,
                CaptureTypeObject.valueOf(captureAttributeConfiguration.oneCaptureType.name),
                elementAttributeName?.let { AttributeObject(it) },
                DomainTypeObject(captureAttributeConfiguration.domainType.name),
                null,
                null,
                EnabledObject(captureAttributeConfiguration.enabled),
                null,
                interactionId?.let { StringIdObject(it.toString()) },
                elveLorId?.let { StringIdObject(it.toString()) },
                CapturePhaseObject.valueOf(captureAttributeConfiguration.phase.name),
                CaptureDelayObject(captureAttributeConfiguration.captureDelay)
            )
        }
    }

    /**
     * Creates an attribute from a body alone, without an id in the call.
     */
    private suspend fun upsertRequest(
        workspaceId: String,
        captureAttributeConfig: CaptureAttributeConfiguration
    ): Result2<CaptureAttributeConfiguration?> {
        // Every non-Success variant, NetworkError and SuccessNoBody included, collapses to one
        // failure carrying the HTTP code, with no logging and no toFailure lookup.
        return api.upsert(
            workspaceId = workspaceId,
            body = buildRequest(captureAttributeConfig)
        ).let { res ->
            when (res) {
                is HttpResponse.UnknownError, is HttpResponse.ApiError<*>, is HttpResponse.NetworkError, is HttpResponse.SuccessNoBody, is HttpResponse.ApiErrorNoBody ->
                    Result2.Failure(MxoException(null, SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE_HTTP_CODE, res.code.value))
                is HttpResponse.Success -> Result2.Success(res.body.data?.let { CaptureAttributeMapper.toConfiguration(it) })
            }
        }
    }
    /**
     * Replaces the attribute named by captureAttributeId, and its error mapping follows the same
     * scheme as delete.
     */
    private suspend fun updateRequest(
        workspaceId: String,
        captureAttributeId: String,
        captureAttributeConfig: CaptureAttributeConfiguration
    ): Result2<CaptureAttributeConfiguration?> {
        // The id goes in as a separate argument alongside the built body, since the request object
        // built here takes no attribute-id argument.
        return api.update(
            workspaceId = workspaceId,
            captureAttributeId = captureAttributeId,
            body = buildRequest(captureAttributeConfig)
        ).let { res ->
            when (res) {
                is HttpResponse.NetworkError -> Result2.Failure(MxoException(null, SystemCodeNetwork.NETWORK_ERROR, "A failure was returned by the API"))
                is HttpResponse.UnknownError, is HttpResponse.ApiError<*>, is HttpResponse.ApiErrorNoBody, is HttpResponse.SuccessNoBody -> {
                    // SuccessNoBody is treated as an error, because the updated configuration is
                    // returned from the body; toFailure is tried first and the upsert HTTP-code
                    // failure is the fallback.
                    logger.log(SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE_HTTP_CODE, null, res.code.value)
                    res.code.toFailure() ?: Result2.Failure(MxoException(null, SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE_HTTP_CODE, res.code.value))
                }
                is HttpResponse.Success -> Result2.Success(res.body.data?.let { CaptureAttributeMapper.toConfiguration(it) })
            }
        }
    }
}
