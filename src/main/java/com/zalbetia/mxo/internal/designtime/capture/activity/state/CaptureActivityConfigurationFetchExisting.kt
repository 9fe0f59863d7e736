/*
 * Builds a cold flow that loads one stored capture activity configuration for the current
 * workspace and emits it at most once. The public factory wraps the private builder as an
 * ActivityStateFetcher, passing in the service locator, action dispatcher and state getter. When
 * collected, the flow reads the workspace id, finds the data source and fetches by workspace id
 * plus entity id. Missing inputs, fetch failures and empty results all become MXOException. Start
 * and completion actions go to the dispatcher, and exceptions are logged and then rethrown.
 */
package com.zalbetia.mxo.internal.designtime.capture.activity.state

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureActivityDataSource
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import dispatchers.CoroutineDispatchers
import datasource.DataSource
import data.DesigntimeCaptureActivityDataSource
import data.EntityId
import app.logging3.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import store.ActionDispatcher
import store.MapState as AppState
import actions.DispatchAction
import app.tracking.CaptureActivityConfiguration as CaptureActivity
import captureactivity.CaptureActivityKey
import epic.CaptureEpic as ActivityStateFetcher
import app.convert.Result2

/**
 * Creates a fetcher that loads the existing capture activity configuration with the given [id]
 * from the design-time capture activity data source of the current workspace.
 *
 * An action is dispatched when the fetch starts and another one when it completes; errors are
 * logged and rethrown.
 */
@Suppress("FunctionName")
public fun CaptureActivityConfigurationFetchExisting(
  id: EntityId
): ActivityStateFetcher = ActivityStateFetcher { sl, dispatcher, state ->
  captureActivityConfigurationFetchExisting(
    id = id,
    serviceLocator = sl,
    dispatcher = dispatcher,
    getState = state
  )
}

/**
 * Nothing runs here except the dispatcher lookup; state and the data source are read only when the
 * returned flow is collected.
 */
private fun captureActivityConfigurationFetchExisting(
  id: EntityId,
  serviceLocator: ServiceLocator,
  dispatcher: ActionDispatcher,
  getState: () -> AppState
): Flow<CaptureActivity> {
  // If the locator has no entry or it is not a CoroutineDispatchers, CoroutineDispatchers itself
  // is used.
  val coroutineDispatchers =
    serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
      ?: CoroutineDispatchers

  return flow {
      val state = getState()
      val workspaceId = WorkspaceSelectors.workspaceIdSelector(state)
      val dataSource: DataSource<CaptureActivity>? =
        serviceLocator.getDesigntimeCaptureActivityDataSource()

      // The missing data source is logged before the workspace check, so it is logged even when
      // the workspace id is also null and that check throws first.
      if (dataSource == null) {
        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2)
          .error(
            code = SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
            subCode = null,
            DesigntimeCaptureActivityDataSource::class.simpleName
          )
      }

      if (workspaceId == null) {
        throw MXOException(
          NullPointerException("Workspace Id"),
          SystemCodeCapture.ERROR_NULL_CAPTURE_ACTIVITY_CONFIGURATION_OBJECT,
          "Workspace Id"
        )
      }

      if (dataSource == null) {
        throw MXOException(
          NullPointerException("Capture Activity DataSource"),
          SystemCodeCapture.ERROR_NULL_CAPTURE_ACTIVITY_CONFIGURATION_OBJECT,
          "Capture Activity DataSource"
        )
      }

      // The same entity id in two workspaces gives two different keys.
      val key = CaptureActivityKey(workspaceId, id)
      // A Success whose value is null is also turned into an exception, so the flow never emits
      // null.
      when (val result = dataSource.fetch(key)) {
        is Result2.Failure ->
          throw MXOException(result.exception, SystemCodeCapture.ERROR_FETCHING_CAPTURE_ACTIVITY)
        is Result2.Success ->
          emit(
            result.value ?: throw MXOException(
              NullPointerException("Capture Point Configuration"),
              SystemCodeCapture.ERROR_FETCHING_CAPTURE_ACTIVITY,
              id
            )
          )
      }
    }
    .onStart {
      dispatcher.dispatch(
        DispatchAction.FetchStartedAction("captureActivityConfigurationFetchExisting")
      )
    }
    // Runs on success as well as on failure.
    .onCompletion { dispatcher.dispatch(DispatchAction.FetchFailedAction("captureActivityConfigurationFetchExisting")) }
    .catch { exception ->
      (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2)
        .logException(exception)
      // Rethrowing after logging lets the collector still see the failure; otherwise the flow
      // would just complete empty.
      throw exception
    }
    .flowOn(coroutineDispatchers.ioDispatcher())
}
