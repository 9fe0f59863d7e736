/*
 * Adapts customer attribute create, delete, single fetch and list operations to an HTTP API,
 * turning each HttpResponse variant into a Result. upsert, delete, retrieve and retrieveAll each
 * cast the request to CustomerAttributesRequest, read the workspace and attribute ids, call the
 * api, and map the outcome: Forbidden becomes a network error, the other error variants are logged
 * and passed through failureForHttpCode with a fallback, and Success is converted by the private
 * toElveLor extension. upsert only creates; a 409 conflict hands off to retryNameConflict, which
 * resends with numbered name suffixes. Thrown exceptions are logged and wrapped as MXOException
 * failures, and deleteAll always fails.
 */
package com.zalbetia.mxo.internal.designtime.customermetadata

import customerattributeapi.ElveLorApi
import customerattributeapi.CustomerAttributesRequest
import app.logging3.Logger2 as Logger
import core.Description
import datasource.Identifier
import app.convert.Result2 as Result
import app.convert.toMxoException as toMXOException
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.objects.DataAdapterAttributeRequestObject
import com.zalbetia.mxo.internal.designtime.objects.DataAdapterAttributeTypeObject
import com.zalbetia.mxo.internal.designtime.objects.DataAdapterAttributeViewObject
import com.zalbetia.mxo.internal.designtime.objects.DescriptionObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.TransformationTypeObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCustomerMetadata
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork
import datasource.DataRequest
import datasource.DataSource
import httperror.failureForHttpCode

class CustomerAttributesDatasourceHttp(
  private val api: ElveLorApi,
  private val logger: Logger,
) : DataSource {
  /**
   * KClass.simpleName is nullable, so this may be null; it is only used as an argument in the
   * deleteAll log and failure.
   */
  private val simpleName = CustomerAttributesDatasourceHttp::class.simpleName

  override suspend fun upsert(
    request: DataRequest,
    entity: Any?,
  ): Result<*> {
    // Both casts sit before the try, so a request or entity of the wrong type throws
    // ClassCastException to the caller instead of becoming a Failure.
    request as CustomerAttributesRequest
    entity as ElveLor?
    try {
      // TODO: Update not supported
      val attributeIdString = request.attributeId()?.toString()

      // Any non-empty attribute id is treated as an update request and rejected before a network
      // call is made.
      if (!attributeIdString.isNullOrEmpty()) {
        return Result.Failure(MXOException(IllegalStateException("Update not supported")))
      }

      if (entity == null) {
        return Result.Failure(NullPointerException("Customer Attribute").toMXOException())
      }

      // The key becomes the attribute name, so it must be non-null and non-empty; a
      // whitespace-only key still passes this check.
      val key = entity.key?.value?.takeIf { it.isNotEmpty() }
        ?: return Result.Failure(NullPointerException("Customer Attribute").toMXOException())

      val workspaceId = request.workspaceId()?.toString()
        ?: return Result.Failure(NullPointerException("Workspace Id").toMXOException())

      // valueOf throws IllegalArgumentException when an entity enum name has no matching API enum
      // constant; the catch block below turns that into a Failure.
      val body = DataAdapterAttributeRequestObject(
        name = NameObject(key),
        alias = entity.alias?.let { NameObject(it.value) },
        transformationType = TransformationTypeObject.valueOf(entity.transformationType.name),
        dataType = DataAdapterAttributeTypeObject.valueOf(entity.type.name),
        description = entity.description?.let { DescriptionObject(it.value) },
      )

      // The when has no else, so it relies on these branches covering every HttpResponse subtype.
      return when (val response = api.create(workspaceId, body)) {
        // If name is not unique try to add suffix -X until it is (5 attempts)
        is HttpResponse.BadRequest ->
          if (response.code == HttpResponseCode.CODE_409_CONFLICT) {
            // A 409 arrives as a BadRequest carrying that code; the first resend uses suffix 1.
            retryNameConflict(workspaceId, body, 1)
          } else {
            logger.error(SystemCodeCustomerMetadata.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE, null, response.code.value)
            // failureForHttpCode may return null, in which case a failure carrying the numeric
            // HTTP code is built instead.
            return failureForHttpCode(response.code)
              ?: Result.Failure(
                MXOException(null, SystemCodeCustomerMetadata.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE, response.code.value),
              )
          }
        is HttpResponse.Forbidden ->
          Result.Failure(MXOException(null, SystemCodeNetwork.NETWORK_ERROR, "A failure was returned by the API"))
        is HttpResponse.Unauthorized,
        is HttpResponse.NotFound,
        is HttpResponse.ServerError,
        -> {
          // The log uses the HTTP_CODE system code, while the fallback failure uses the plain
          // creation code.
          logger.error(SystemCodeCustomerMetadata.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE, null, response.code.value)
          return failureForHttpCode(response.code)
            ?: Result.Failure(MXOException(null, SystemCodeCustomerMetadata.ERROR_CREATING_CUSTOMER_ATTRIBUTE, response.code.value))
        }
        is HttpResponse.Success -> {
          val attribute = response.body
          // A success response with no data yields Success(null), not a Failure.
          Result.Success(attribute.data?.toElveLor())
        }
      }
    } catch (e: Throwable) {
      logger.error(SystemCodeCustomerMetadata.ERROR_CREATING_CUSTOMER_ATTRIBUTE, e)
      return Result.Failure(e.toMXOException())
    }
  }

  /**
   * Recursive create that appends " - attempt" to the original name. For key "age" it sends "age -
   * 1" through "age - 5"; when a call reaches attempt 6 it returns NETWORK_409 without sending, so
   * upsert makes at most six create calls. Exceptions from api.create are not caught here but by
   * upsert's try. A non-409 BadRequest goes straight to a failure without consulting
   * failureForHttpCode.
   */
  private suspend fun retryNameConflict(
    workspaceId: String,
    body: DataAdapterAttributeRequestObject,
    attempt: Int,
  ): Result<ElveLor?> {
    val maxRetryAttempts = 5

    if (attempt > maxRetryAttempts) {
      return Result.Failure(MXOException(null, SystemCodeNetwork.NETWORK_409, "A failure was returned by the API"))
    }

    // The suffix is built from the unchanged body passed down on each recursion, so suffixes never
    // pile up ("age - 2", not "age - 1 - 2"); alias, types and description are kept as they are.
    val bodyWithSuffix = body.copy(name = NameObject("${body.name.value} - $attempt"))

    return when (val response = api.create(workspaceId, bodyWithSuffix)) {
      is HttpResponse.BadRequest ->
        if (response.code == HttpResponseCode.CODE_409_CONFLICT) {
          retryNameConflict(workspaceId, body, attempt + 1)
        } else {
          logger.error(SystemCodeCustomerMetadata.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE, null, response.code.value)
          Result.Failure(MXOException(null, SystemCodeCustomerMetadata.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE, response.code.value))
        }
      is HttpResponse.Success -> {
        val attribute = response.body
        Result.Success(attribute.data?.toElveLor())
      }
      else -> {
        logger.error(SystemCodeCustomerMetadata.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE, null, response.code.value)
        Result.Failure(MXOException(null, SystemCodeCustomerMetadata.ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE, response.code.value))
      }
    }
  }

  override suspend fun delete(request: DataRequest): Result<*> {
    request as CustomerAttributesRequest
    try {
      val workspaceId = request.workspaceId()?.toString()
        ?: return Result.Failure(NullPointerException("Workspace Id").toMXOException())

      // Unlike upsert, deletion requires an attribute id, and a missing id fails before any
      // request.
      val attributeId = request.attributeId()?.toString()
        ?: return Result.Failure(NullPointerException("Attribute Id").toMXOException())

      // A Success response here has its body ignored and is reported as Success(true).
      return when (val response = api.delete(workspaceId, attributeId)) {
        is HttpResponse.Forbidden ->
          Result.Failure(MXOException(null, SystemCodeNetwork.NETWORK_ERROR, "A failure was returned by the API"))
        is HttpResponse.BadRequest,
        is HttpResponse.Unauthorized,
        is HttpResponse.NotFound,
        is HttpResponse.ServerError,
        -> {
          logger.error(SystemCodeCustomerMetadata.ERROR_DELETING_CUSTOMER_ATTRIBUTE_HTTP_CODE, null, response.code.value)
          return failureForHttpCode(response.code)
            ?: Result.Failure(MXOException(null, SystemCodeCustomerMetadata.ERROR_DELETING_CUSTOMER_ATTRIBUTE, response.code.value))
        }
        is HttpResponse.Success -> Result.Success(true)
      }
    } catch (e: Throwable) {
      logger.error(SystemCodeCustomerMetadata.ERROR_DELETING_CUSTOMER_ATTRIBUTE, e)
      return Result.Failure(e.toMXOException())
    }
  }

  override suspend fun retrieve(request: DataRequest): Result<*> {
    request as CustomerAttributesRequest
    try {
      val workspaceId: String = request.workspaceId()?.toString()
        ?: return Result.Failure(NullPointerException("Workspace Id").toMXOException())

      val attributeId: String = request.attributeId()?.toString()
        ?: return Result.Failure(NullPointerException("Attribute Id").toMXOException())

      // Like delete, a missing workspace or attribute id returns a NullPointerException-based
      // failure before the api call.
      return when (val response = api.retrieve(workspaceId, attributeId)) {
        is HttpResponse.Forbidden ->
          Result.Failure(MXOException(null, SystemCodeNetwork.NETWORK_ERROR, "A failure was returned by the API"))
        is HttpResponse.BadRequest,
        is HttpResponse.Unauthorized,
        is HttpResponse.NotFound,
        is HttpResponse.ServerError,
        -> {
          logger.error(SystemCodeCustomerMetadata.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE_HTTP_CODE, null, response.code.value)
          return failureForHttpCode(response.code)
            ?: Result.Failure(MXOException(null, SystemCodeCustomerMetadata.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE, response.code.value))
        }
        is HttpResponse.Success -> {
          val dataAdapterAttribute = response.body
          Result.Success(dataAdapterAttribute.data?.toElveLor())
        }
      }
    } catch (e: Throwable) {
      logger.error(SystemCodeCustomerMetadata.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE, e)
      return Result.Failure(e.toMXOException())
    }
  }

  override suspend fun retrieveAll(request: DataRequest?): Result<*> {
    // The request may be null; a null request falls through to the Workspace Id failure below.
    request as CustomerAttributesRequest?
    try {
      val workspaceId: String = request?.workspaceId()?.toString()
        ?: return Result.Failure(NullPointerException("Workspace Id").toMXOException())

      return when (val response = api.retrieveAll(workspaceId)) {
        is HttpResponse.Forbidden ->
          Result.Failure(MXOException(null, SystemCodeNetwork.NETWORK_ERROR, "A failure was returned by the API"))
        is HttpResponse.BadRequest,
        is HttpResponse.Unauthorized,
        is HttpResponse.NotFound,
        is HttpResponse.ServerError,
        -> {
          logger.error(SystemCodeCustomerMetadata.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES_HTTP_CODE, null, response.code.value)
          return failureForHttpCode(response.code)
            ?: Result.Failure(MXOException(null, SystemCodeCustomerMetadata.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE, response.code.value))
        }
        is HttpResponse.Success -> {
          val attributes = response.body
          // If data or its attribute list is missing, the result is Success(null) rather than an
          // empty list; entries that convert to null are dropped.
          Result.Success(
            attributes.data?.attributes
              ?.mapNotNull { it.toElveLor() },
          )
        }
      }
    } catch (e: Throwable) {
      logger.error(SystemCodeCustomerMetadata.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES, e)
      return Result.Failure(e.toMXOException())
    }
  }

  override suspend fun deleteAll(): Result<*> {
    // Logs and fails with METHOD_NOT_SUPPORTED, giving the class name and the method name, without
    // calling the api.
    logger.error(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, simpleName, "deleteAll")
    return Result.Failure(MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, simpleName, "deleteAll"))
  }

  /**
   * Maps an API view object to the domain type, filling gaps with defaults: an id that is missing
   * or fails parseId becomes DEFAULT_ID, a missing data type becomes BOOLEAN, and a missing
   * transformation type becomes AS_PROVIDED. Nested attributes are converted recursively. An enum
   * name with no ElveLorType or ElveLorTransformationType constant makes valueOf throw, which the
   * calling method's catch turns into a Failure.
   */
  private fun DataAdapterAttributeViewObject.toElveLor(): ElveLor? =
    ElveLor(
      id = ElveLor.parseId(id?.value) ?: ElveLor.DEFAULT_ID,
      attributes = attributes?.mapNotNull { it.toElveLor() },
      type = dataType?.name?.let { ElveLorType.valueOf(it) } ?: ElveLorType.BOOLEAN,
      alias = alias?.let { Identifier(it.value) },
      description = description?.let { Description(it.value) },
      key = keyApiName?.let { Identifier(it.value) },
      isEnabled = isEnabled,
      transformationType = transformationType?.name?.let { ElveLorTransformationType.valueOf(it) }
        ?: ElveLorTransformationType.AS_PROVIDED,
    )
}
