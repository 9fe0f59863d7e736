/*
 * Builds the epic that loads the proposition list for the workspace held in state. When the flow
 * is collected, it reads the workspace id, finds the design-time propositions data source in the
 * service locator, calls retrieveAll and emits the resulting list. Fetch actions are dispatched
 * around that work, and the upstream runs on the shared coroutine dispatcher. Errors are logged
 * and then rethrown to the collector.
 */
package com.zalbetia.mxo.internal.designtime.propositions.propositionslist.state

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.runtime.propositions.Proposition
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeProposition

import app.convert.Result2

import dispatchers.CoroutineDispatchers

import datasource.CaptureActivityDataSource

import propositionsapi.PropositionsRequest

import app.logging3.Logger2 as Logger

import actions.DispatchAction

import epic.CaptureEpic as ActivityStateFetcher

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * The dispatchers are looked up when the epic is built, and the default is used at flowOn if none
 * is registered.
 */
fun propositionListFetch(): ActivityStateFetcher = ActivityStateFetcher { serviceLocator, dispatcher, getState ->
    val coroutineDispatchers =
        serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers

    flow {
        // State is read only when the flow is collected, so the workspace id is the one current at
        // that time.
        val workspaceId = WorkspaceSelectors.workspaceIdSelector(getState())
            ?: throw MXOException(
                NullPointerException("Workspace Id"),
                SystemCodeProposition.ERROR_RETRIEVING_PROPOSITION
            )

        // The data source is looked up on each collection, not when the epic is built.
        val designtimePropositionDataSource =
            serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_PROPOSITIONS)
                as? CaptureActivityDataSource<PropositionsRequest, List<Proposition>>

        // A missing or wrongly typed service is logged through the registered logger, or through
        // NoOpLogger if none is found.
        if (designtimePropositionDataSource == null) {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger).log(
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                null,
                CaptureActivityDataSource::class.simpleName
            )

            throw MXOException(
                NullPointerException("designtimePropositionDataSource"),
                SystemCodeProposition.ERROR_RETRIEVING_PROPOSITION
            )
        }

        val response = designtimePropositionDataSource.retrieveAll(PropositionsRequest(workspaceId))

        // An MXOException failure is rethrown as it is, and any other exception is wrapped with
        // ERROR_RETRIEVING_PROPOSITION. A null success value is emitted as an empty list.
        when (response) {
            is Result2.Failure -> throw (response.exception as? MXOException)
                ?: MXOException(response.exception, SystemCodeProposition.ERROR_RETRIEVING_PROPOSITION)
            is Result2.Success -> emit(response.value ?: emptyList())
        }
    }
        .onStart {
            // Dispatched before the flow block runs, so it is sent even when the workspace id or
            // data source is missing.
            dispatcher(DispatchAction.FetchStartedAction("propositionListFetch"))
        }
        .onCompletion {
            dispatcher(DispatchAction.FetchFailedAction("propositionListFetch"))
        }
        .flowOn((coroutineDispatchers ?: CoroutineDispatchers.default).dispatcher)
        .catch {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger).error(it)

            // This catch comes after flowOn, so it runs in the collector's context. Rethrowing
            // after logging passes the error on to the collector, and it also covers errors from
            // onStart and onCompletion.
            throw it
        }
}
