package eventtypes

import app.activitytype.model.ActivityType
import app.activitytype.model.ActivityTypeDataSourceKey
import app.convert.MxoException
import app.convert.Result2 as Result
import app.convert.TokenValue
import app.convert.wrapException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeActivityType as ActivityTypeErrorCode
import app.errors.ErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork as NetworkErrorCode
import app.ids.toFailure
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.designtime.objects.EventTypeViewObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import datasource.DataSource
import datasource.DataSourceKey
import kotlin.coroutines.cancellation.CancellationException

/**
 * The [EventType] repository.
 *
 * This repository is designed as a read-only instance and will only allow for a fetch action.
 * All other methods will return with [ErrorCode.METHOD_NOT_SUPPORTED].
 *
 * @property api The [EventTypeApi] instance to make network requests.
 * @property logger The Utils [Logger] instance to log error and debug messages
 */
internal class EventTypeRepository(
  private val api: EventTypeApi,
  private val logger: Logger
) : DataSource<ActivityTypeDataSourceKey, ActivityType> {

  /**
   * Used as the log tag and exception source for every unsupported-operation failure.
   */
  private val tag: String? = EventTypeRepository::class.simpleName

  /**
   * Null fields on the view object stay null; names are normalized, ids converted to identifiers.
   */
  private fun toActivityType(eventTypeViewObject: EventTypeViewObject): ActivityType = ActivityType(
    name = eventTypeViewObject.name?.let { TokenValue.normalize(it.value) },
    id = eventTypeViewObject.id?.let { ActivityType.fromString(it.value) },
    lifeCycleStageId = eventTypeViewObject.lifeCycleStageId?.let { ActivityType.fromString(it.value) },
    lifeCycleStateName = eventTypeViewObject.lifeCycleStateName?.let { TokenValue.normalize(it.value) },
  )

  /**
   * This method is not supported for event types.
   *
   * @return Failure with [ErrorCode.METHOD_NOT_SUPPORTED].
   */
  override suspend fun retrieve(key: ActivityTypeDataSourceKey): Result<ActivityType?> {
    // Unsupported operations log and return a Failure rather than throwing.
    logger.logError(ErrorCode.METHOD_NOT_SUPPORTED, null, tag, "retrieve")

    return Result.Failure(MxoException(null, ErrorCode.METHOD_NOT_SUPPORTED, tag, "retrieve"))
  }

  /**
   * This method is not supported for event types.
   *
   * @return Failure with [ErrorCode.METHOD_NOT_SUPPORTED].
   */
  override suspend fun upsert(key: ActivityTypeDataSourceKey, value: ActivityType?): Result<ActivityType> {
    logger.logError(ErrorCode.METHOD_NOT_SUPPORTED, null, tag, "upsert")

    return Result.Failure(MxoException(null, ErrorCode.METHOD_NOT_SUPPORTED, tag, "upsert"))
  }

  /**
   * Performs a network request to fetch all [EventType]s.
   *
   * @param key The [DataSourceKey] holding the workspace id. A missing key or workspace id results in a [Failure].
   *
   * @return The [Success] response containing all [EventType]s on success, [Failure] otherwise.
   */
  override suspend fun retrieveAll(key: ActivityTypeDataSourceKey): Result<List<ActivityType>?> = try {
    // Every branch below yields a non-null Result, so the elvis fallback fires only for a missing
    // key or workspace id.
    key?.workspaceId
      ?.toString()
      ?.let { workspaceId ->
        api.getEventTypes(workspaceId).let { response ->
          when (response) {
            is HttpResponse.NetworkError -> {
              // Network errors are not logged here, unlike the HTTP error branches.
              Result.Failure(MxoException(null, NetworkErrorCode.NETWORK_ERROR, "A failure was returned by the API"))
            }
            is HttpResponse.ApiError,
            is HttpResponse.ApiErrorNoBody,
            is HttpResponse.SuccessNoBody,
            is HttpResponse.UnknownError -> {
              logger.logError(ActivityTypeErrorCode.ERROR_RETRIEVING_ACTIVITY_TYPE_HTTP_CODE, null, response.code.value)

              // A code-specific failure is used when the status code maps to one; otherwise a
              // generic activity-type failure carrying the code.
              response.code.toFailure()
                ?: Result.Failure(
                    MxoException(null, ActivityTypeErrorCode.ERROR_RETRIEVING_ACTIVITY_TYPE_HTTP_CODE, response.code.value)
                  )
            }
            is HttpResponse.Success -> {
              // Missing data or items give Success(null), not a failure; an empty item list gives
              // an empty collection.
              response.body
                .data
                ?.items
                ?.map { toActivityType(it) }
                .let { Result.Success(it) }
            }
          }
        }
      }
      ?: Result.Failure(NullPointerException("Workspace Id").wrapException())
  } catch (e: CancellationException) {
    throw e
  } catch (e: Throwable) {
    // Any other throwable from the request or the mapping is logged and returned as a Failure;
    // only cancellation reaches the caller.
    logger.logError(ActivityTypeErrorCode.ERROR_RETRIEVING_ACTIVITY_TYPE_HTTP_CODE, e)
    Result.Failure(e.wrapException())
  }

  /**
   * This method is not supported for event types.
   *
   * @return Failure with [ErrorCode.METHOD_NOT_SUPPORTED].
   */
  override suspend fun delete(key: ActivityTypeDataSourceKey): Result<ActivityType?> {
    logger.logError(ErrorCode.METHOD_NOT_SUPPORTED, null, tag, "delete")

    return Result.Failure(MxoException(null, ErrorCode.METHOD_NOT_SUPPORTED, tag, "delete"))
  }

  /**
   * This method is not supported for event types.
   *
   * @return Failure with [ErrorCode.METHOD_NOT_SUPPORTED].
   */
  override suspend fun deleteAll(): Result<Unit> {
    logger.logError(ErrorCode.METHOD_NOT_SUPPORTED, null, tag, "deleteAll")

    return Result.Failure(MxoException(null, ErrorCode.METHOD_NOT_SUPPORTED, tag, "deleteAll"))
  }

}
