/*
 * Builds a capture epic that upserts a capture activity configuration through the design-time data
 * source and emits the stored result. The public factory only binds the activity and the
 * selections. The private runner returns a cold flow that resolves the data source, rewrites the
 * activity's id and references from the selections, and calls upsert keyed by workspace id.
 * Starting the flow dispatches a fetch-started action, errors are logged and rethrown, and
 * upstream work runs on the IO dispatcher.
 */
package com.zalbetia.mxo.internal.designtime.capture.activity.state

import app.logging3.Logger2 as Logger
import app.convert.Result2 as Result
import dispatchers.CoroutineDispatchers
import datasource.DataSource
import store.ActionDispatcher
import store.MapState as AppState
import actions.DispatchAction
import app.tracking.CaptureActivityConfiguration as CaptureActivity
import captureactivity.Key
import epic.CaptureEpic as ActivityStateFetcher
import activitytype.ActivityType
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.customermetadata.ElveLor
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.runtime.propositions.Proposition
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureActivityDataSource
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * The returned epic does no work when this is called; the upsert runs only once the epic is
 * invoked with a service locator, dispatcher and state getter and its flow is collected.
 */
internal fun captureActivityConfigurationUpsert(
    captureActivity: CaptureActivity,
    selectedProposition: Proposition?,
    selectedActivityType: ActivityType?,
    selectedElveLor: ElveLor?
) = ActivityStateFetcher { serviceLocator, dispatch, getState ->
    runCaptureActivityConfigurationUpsert(
        captureActivity,
        selectedProposition,
        selectedActivityType,
        selectedElveLor,
        serviceLocator,
        dispatch,
        getState
    )
}

/** Upsert a [CaptureActivity]. */
private fun runCaptureActivityConfigurationUpsert(
    captureActivity: CaptureActivity,
    selectedProposition: Proposition?,
    selectedActivityType: ActivityType?,
    selectedElveLor: ElveLor?,
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: () -> AppState
) = flow<CaptureActivity> {
    // Service.
    val designtimeCaptureActivityDataSource = serviceLocator.getDesigntimeCaptureActivityDataSource()
        ?: run {
            // Falls back to a no-op logger when no logger is registered or the located service is
            // not a Logger, so this error path does not fail on logging.
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
            logger.logSystemCode(
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                null,
                DataSource::class.simpleName
            )
            // A missing data source ends the flow with an exception that wraps a
            // NullPointerException under the upsert error code, and the catch below then logs it
            // again.
            throw MXOException(
                NullPointerException("designtimeCaptureActivityDataSource"),
                SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY
            )
        }
    // State is read once, when the flow is collected, so the workspace id comes from state at
    // collection time, not at epic creation.
    val state = getState()

    // An activity that still carries the new-activity id is upserted without an id.
    val designtimeCaptureActivity = captureActivity.copy(
        id = if (captureActivity.id == CaptureActivity.NEW_ID) null else captureActivity.id,
        proposition = Proposition(name = selectedProposition?.name, id = selectedProposition?.id),
        activityType = ActivityType(
            name = selectedActivityType?.name,
            id = selectedActivityType?.id
        ),
        elveLor = ElveLor(
            id = selectedElveLor?.id,
            name = selectedElveLor?.name
        )
    )

    // Each null selection still yields a reference object whose name and id are null. The key
    // pairs the workspace id with the possibly null activity id, and a missing workspace id throws
    // before upsert is called.
    when (
        val result = designtimeCaptureActivityDataSource.upsert(
            Key(WorkspaceSelectors.workspaceIdSelector(state) ?: throw NullPointerException("workspace id"), designtimeCaptureActivity.id),
            designtimeCaptureActivity
        )
    ) {
        is Result.Failure -> throw result.error ?: MXOException(null, SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY)
        is Result.Success -> {
            // A success with a null value is treated as a failure, so a collector receives either
            // one non-null activity or an exception.
            val value = result.value ?: throw MXOException(
                NullPointerException("Point Configuration"),
                SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY
            )
            emit(value)
        }
    }
}
    .onStart { dispatcher.dispatch(DispatchAction.FetchStartedAction("captureActivityConfigurationUpsert")) }
    .onCompletion { dispatcher.dispatch(DispatchAction.FetchFailedAction("captureActivityConfigurationUpsert")) }
    .catch { error ->
        // Log the failure and pass it on to the collector.
        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
        // Only upstream exceptions reach this catch, and rethrowing hands the original error on to
        // the collector after logging.
        logger.logError(error)
        throw error
    }
    .flowOn(
        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.Default).io()
    )
