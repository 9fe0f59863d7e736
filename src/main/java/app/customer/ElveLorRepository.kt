package app.customer

import elvelor.AppInstallStateMapper

import app.convert.ExceptionUtils
import app.convert.MxoException
import app.convert.Result2
import app.convert.checkValue
import app.convert.normalize
import datasource.AppInstallDataSource
import datasource.DataSourceKey
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCustomerMetadata as ElveLorErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork as NetworkErrorCode
import app.ids.toFailure
import app.logging3.Logger2
import kotlin.coroutines.cancellation.CancellationException
import com.zalbetia.mxo.internal.designtime.objects.DataAdapterAttributeRequestObject
import com.zalbetia.mxo.internal.designtime.objects.DescriptionObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.TransformationTypeObject
import com.zalbetia.mxo.internal.designtime.objects.DataAdapterAttributeTypeObject
import com.zalbetia.mxo.internal.designtime.objects.DataAdapterAttributeViewObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode

/**
 * Keeps no mutable state, so each call depends only on its key, its value and the api response.
 */
internal class ElveLorRepository(
    private val api: AppInstallStateMapper,
    private val logger: Logger2
) : AppInstallDataSource<ElveLor> {

    /**
     * Used only by deleteAll, as the source name in its log entry and exception.
     */
    private val className = ElveLorRepository::class.simpleName

    override suspend fun deleteAll(): Result2<Boolean> { // deleteAll isn't supported for Customer Attributes
        // Logs and fails on every call without touching the api, so callers get a Failure rather
        // than a thrown exception.
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, className, "deleteAll")
        return Result2.Failure(
            MxoException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, className, "deleteAll")
        )
    }

    override suspend fun fetch(key: DataSourceKey): Result2<ElveLor?> {
        // A key that is not a ElveLorDataSourceKey throws ClassCastException here,
        // outside the try in the called method. The same holds for update, list and delete.
        return getAttribute(key as ElveLorDataSourceKey)
    }

    /**
     * The value cast is to the same nullable type, so a null value passes through and is rejected
     * inside updateAttribute with a Customer Attribute failure.
     */
    override suspend fun upsert(key: DataSourceKey, value: ElveLor?): Result2<ElveLor?> {
        return updateAttribute(
            key = key as ElveLorDataSourceKey,
            attribute = value as ElveLor?
        )
    }

    /**
     * Returns whatever listAttributes yields, including Success(null) when the response has no
     * root attribute list.
     */
    override suspend fun fetchAll(key: DataSourceKey): Result2<List<ElveLor>?> {
        return listAttributes(key as ElveLorDataSourceKey)
    }

    override suspend fun delete(key: DataSourceKey): Result2<Boolean> {
        return deleteAttribute(key as ElveLorDataSourceKey)
    }

    /**
     * Reached only from updateAttribute after a 409, so its exceptions are caught by that method's
     * try. Each call sends one suffixed copy of the request and recurses on another conflict.
     */
    private suspend fun createAttribute(
        workspaceId: String,
        attribute: DataAdapterAttributeRequestObject,
        numOfAttempts: Int = 1
    ): Result2<ElveLor?> {
        // Restricting the number of attempts to avoid an infinite loop
        if (numOfAttempts > 5) {
            // Reached on the sixth call, after attempts 1 through 5 each sent a numbered name that
            // conflicted. The failure uses the 409 network code, not a customer attribute code.
            return Result2.Failure(
                MxoException(null, NetworkErrorCode.NETWORK_409, "A failure was returned by the API")
            )
        } else {
            // The suffix is added to the name passed in, and recursion passes that same attribute,
            // not this copy, so suffixes never stack. Example: name Age is sent as Age - 1, then
            // Age - 2, and never as Age - 1 - 2.
            return attribute.copy(
                name = NameObject(
                    value = attribute.name.value + " - " + numOfAttempts
                )
            ).let {
                when (
                    val elveLorResponse = api.create(
                        workspaceId = workspaceId,
                        elveLor = it
                    )
                ) {
                    is HttpResponse.Success -> {
                        Result2.Success(elveLorResponse.body.data.toDomainAttribute())
                    }

                    is HttpResponse.ApiError -> {
                        // Checking for conflicting attribute names
                        if (elveLorResponse.code ==
                            HttpResponseCode.CODE_409_CONFLICT
                        ) {
                            // Recursion depth is bounded by the attempt check above, so at most
                            // six calls run.
                            createAttribute(
                                workspaceId = workspaceId,
                                attribute = attribute,
                                numOfAttempts = (numOfAttempts + 1)
                            )
                        } else {
                            logger.log(
                                ElveLorErrorCode.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE,
                                null,
                                elveLorResponse.code.value
                            )
                            // Unlike updateAttribute, this path does not try toFailure; the
                            // failure carries the response code object itself.
                            Result2.Failure(
                                MxoException(
                                    null,
                                    ElveLorErrorCode.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE,
                                    elveLorResponse.code
                                )
                            )
                        }
                    }
                    else -> {
                        // Every other response type, network errors included, is logged and failed
                        // with the same code; there is no separate network branch here.
                        logger.log(
                            ElveLorErrorCode.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE,
                            null,
                            elveLorResponse.code.value
                        )
                        Result2.Failure(
                            MxoException(
                                null,
                                ElveLorErrorCode.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE,
                                elveLorResponse.code
                            )
                        )
                    }
                }
            }
        }
    }

    private fun DataAdapterAttributeViewObject?.toDomainAttribute(): ElveLor? {
        // A null view object maps to null. Id, type and transformation fall back to DEFAULT_ID,
        // BOOLEAN and AS_PROVIDED when the response leaves them out.
        return this?.let { attribute ->
            ElveLor(
                id = ElveLor.idFromString(attribute.id?.value)
                    ?: ElveLor.DEFAULT_ID,
                childCustomerAttributes = attribute.attributes?.mapNotNull {
                    // Children are converted by this same function, so nesting of any depth is
                    // mapped. A null child list stays null rather than becoming empty.
                    it.toDomainAttribute()
                },
                type = attribute.dataType?.name?.let { attrType ->
                    AttributeType.valueOf(attrType)
                } ?: AttributeType.BOOLEAN,
                name = attribute.alias?.normalize()?.value,
                description = attribute.description?.checkValue(),
                externalApiKeyName = attribute.keyApiName?.normalize()?.value,
                transformationType = attribute.transformationType?.name?.let {
                    // As with the data type, an unknown name makes enum valueOf throw
                    // IllegalArgumentException, which only the calling method's catch turns into a
                    // failure.
                    TransformationType.valueOf(it)
                } ?: TransformationType.AS_PROVIDED,
                enabled = attribute.isEnabled.value,
                modifiable = attribute.isModifiable.value
            )
        }
    }

    suspend fun getAttribute(
        key: ElveLorDataSourceKey
    ): Result2<ElveLor?> {
        @Suppress("TooGenericExceptionCaught")
        return try {
            // Both ids are required. A missing workspace id yields the Workspace Id failure before
            // the attribute id is checked, and neither case calls the api or logs.
            key.workspaceId?.toString()?.let { orgId ->
                key.elveLorId?.toString()?.let { attributeId ->
                    when (
                        val getAppInstall = api.get(
                            orgId = orgId,
                            elveLorId = attributeId
                        )
                    ) {
                        is HttpResponse.Success -> {
                            Result2.Success(getAppInstall.body.data.toDomainAttribute())
                        }
                        is HttpResponse.NetworkError -> {
                            // Network errors are returned without logging, unlike the other failed
                            // responses.
                            Result2.Failure(
                                MxoException(null, NetworkErrorCode.NETWORK_ERROR, "A failure was returned by the API")
                            )
                        }
                        else -> {
                            // Every response that is neither success nor network error lands here,
                            // api errors included, and its numeric code is logged first.
                            logger.log(
                                ElveLorErrorCode.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE_HTTP_CODE,
                                null,
                                getAppInstall.code.value
                            )
                            // toFailure may map the code to a specific failure; the generic
                            // retrieval failure is used only when it returns null.
                            toFailure(getAppInstall.code) ?: Result2.Failure(
                                MxoException(
                                    null,
                                    ElveLorErrorCode.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE,
                                    getAppInstall.code.value
                                )
                            )
                        }
                    }
                } ?: Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Attribute Id")))
            } ?: Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Workspace Id")))
        } catch (ex: CancellationException) {
            // Cancellation is rethrown before the general catch, so coroutine cancellation still
            // propagates instead of becoming a Failure.
            throw ex
        } catch (ex: Throwable) {
            logger.log(
                errorCode = ElveLorErrorCode.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE,
                ex = ex
            )
            Result2.Failure(ExceptionUtils.wrapException(ex))
        }
    }

    suspend fun listAttributes(
        key: ElveLorDataSourceKey?
    ): Result2<List<ElveLor>?> {
        return try {
            // The key itself may be null here. A null key and a missing workspace id both end in
            // the Workspace Id failure.
            key?.workspaceId?.toString()?.let { workspaceId ->
                when (
                    val response = api.list(
                        workspaceId = workspaceId
                    )
                ) {
                    is HttpResponse.Success -> {
                        // Only the direct children of the root attribute are returned, each with
                        // its own nested children. If the data, the root or its list is missing,
                        // the result is Success(null), not an empty list.
                        val attributes = response.body.data?.rootAttribute?.attributes?.mapNotNull {
                            it.toDomainAttribute()
                        }
                        Result2.Success(attributes)
                    }
                    is HttpResponse.NetworkError -> {
                        Result2.Failure(
                            MxoException(null, NetworkErrorCode.NETWORK_ERROR, "A failure was returned by the API")
                        )
                    }
                    else -> {
                        logger.log(
                            ElveLorErrorCode.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES_HTTP_CODE,
                            null,
                            response.code.value
                        )
                        toFailure(response.code) ?: Result2.Failure(
                            MxoException(
                                null,
                                ElveLorErrorCode.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE,
                                response.code.value
                            )
                        )
                    }
                }
            } ?: Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Workspace Id")))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            logger.log(
                errorCode = ElveLorErrorCode.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES,
                ex = ex
            )
            Result2.Failure(ExceptionUtils.wrapException(ex))
        }
    }

    // Updates are not supported for customer attributes, this will instead act as a create
    suspend fun updateAttribute(
        key: ElveLorDataSourceKey,
        attribute: ElveLor?
    ): Result2<ElveLor?> {
        @Suppress("TooGenericExceptionCaught")
        return try {
            // A key with a non-empty attribute id is refused, so this path only ever creates; an
            // empty id string is treated like no id.
            if (key.elveLorId?.toString()?.isNotEmpty() == true) {
                return Result2.Failure(MxoException(IllegalStateException("Update not supported")))
            }
            val attributeName = attribute?.name
            // A missing attribute, or a null or empty name, fails before any request is built or
            // the api is called.
            if (attribute == null || attributeName.isNullOrEmpty()) {
                return Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Customer Attribute")))
            }
            // The request uses the bare name; numbered suffixes appear only on the conflict path.
            // The valueOf calls match enum constants by name, so a domain type or transformation
            // with no same-named request constant throws and is caught below.
            val requestObject = key.workspaceId?.toString()?.let { workspaceId ->
                DataAdapterAttributeRequestObject(
                    name = NameObject(value = attributeName),
                    keyApiName = attribute.externalApiKeyName?.let {
                        NameObject(value = it)
                    },
                    transformationType = TransformationTypeObject.valueOf(value = attribute.transformationType.name),
                    type = DataAdapterAttributeTypeObject.valueOf(value = attribute.type.name),
                    description = attribute.description?.let { DescriptionObject(it) }
                ).let { attributeCopy ->
                    when (
                        val elveLorResponse = api.create(
                            workspaceId = workspaceId,
                            elveLor = attributeCopy
                        )
                    ) {
                        is HttpResponse.Success -> {
                            Result2.Success(
                                elveLorResponse.body.data.toDomainAttribute()
                            )
                        }
                        is HttpResponse.ApiError -> {
                            // Checking for conflicting attribute names
                            if (elveLorResponse.code ==
                                HttpResponseCode.CODE_409_CONFLICT
                            ) {
                                // The retry starts at the default attempt 1 with this same
                                // request, so the first retry sends the name with the suffix - 1.
                                createAttribute(
                                    workspaceId = workspaceId,
                                    attribute = attributeCopy
                                )
                            } else {
                                logger.log(
                                    ElveLorErrorCode.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE,
                                    null,
                                    elveLorResponse.code.value
                                )
                                toFailure(elveLorResponse.code) ?: Result2.Failure(
                                    MxoException(
                                        null,
                                        ElveLorErrorCode.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE,
                                        elveLorResponse.code.value
                                    )
                                )
                            }
                        }
                        is HttpResponse.NetworkError -> {
                            Result2.Failure(
                                MxoException(null, NetworkErrorCode.NETWORK_ERROR, "A failure was returned by the API")
                            )
                        }
                        else -> {
                            logger.log(
                                ElveLorErrorCode.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE,
                                null,
                                elveLorResponse.code.value
                            )
                            toFailure(elveLorResponse.code) ?: Result2.Failure(
                                MxoException(
                                    null,
                                    ElveLorErrorCode.ERROR_CREATING_CUSTOMER_ATTRIBUTE,
                                    elveLorResponse.code.value
                                )
                            )
                        }
                    }
                }
            }
            // requestObject holds the create result. It is null only when the workspace id is
            // missing, since every branch above yields a Result2.
            requestObject ?: Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Workspace Id")))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            // Also catches anything thrown during createAttribute retries, since that method has
            // no try of its own.
            logger.log(
                errorCode = ElveLorErrorCode.ERROR_CREATING_CUSTOMER_ATTRIBUTE,
                ex = ex
            )
            Result2.Failure(ExceptionUtils.wrapException(ex))
        }
    }

    suspend fun deleteAttribute(
        key: ElveLorDataSourceKey
    ): Result2<Boolean> {
        @Suppress("TooGenericExceptionCaught")
        return try {
            // Applies the same id checks, in the same order, as getAttribute: the workspace id
            // first, then the attribute id.
            key.workspaceId?.toString()?.let { orgId ->
                key.elveLorId?.toString()?.let { attributeId ->
                    when (
                        val getAppInstall = api.delete(
                            orgId = orgId,
                            elveLorId = attributeId
                        )
                    ) {
                        is HttpResponse.Success -> {
                            // Any success response counts as deleted; the body is not read.
                            Result2.Success(true)
                        }
                        is HttpResponse.NetworkError -> {
                            Result2.Failure(
                                MxoException(null, NetworkErrorCode.NETWORK_ERROR, "A failure was returned by the API")
                            )
                        }
                        else -> {
                            logger.log(
                                ElveLorErrorCode.ERROR_DELETING_CUSTOMER_ATTRIBUTE_HTTP_CODE,
                                null,
                                getAppInstall.code.value
                            )
                            // As in the other methods, a specific failure from toFailure wins over
                            // the generic delete failure.
                            toFailure(getAppInstall.code) ?: Result2.Failure(
                                MxoException(
                                    null,
                                    ElveLorErrorCode.ERROR_DELETING_CUSTOMER_ATTRIBUTE,
                                    getAppInstall.code.value
                                )
                            )
                        }
                    }
                } ?: Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Attribute Id")))
            } ?: Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Workspace Id")))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            logger.log(
                errorCode = ElveLorErrorCode.ERROR_DELETING_CUSTOMER_ATTRIBUTE,
                ex = ex
            )
            Result2.Failure(ExceptionUtils.wrapException(ex))
        }
    }
}
