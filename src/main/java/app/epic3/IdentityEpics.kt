/*
 * Defines three epics over the identity action stream. createIdentityEpic chains hand-written Flow
 * wrappers: IdleFlow keeps only Idle, TidDataSourceFlow turns each Idle into a wait on the first
 * terminal status of a classified work job and then emits IdentityUpdateTid(null), and any error
 * is logged and ends the flow. identityTidEpic forwards loaded or updated TIDs to the SDK bridge.
 * tidUpdateEpic refetches the workspace TID on ClearWorkspace and forwards it the same way.
 * Services are looked up from the service locator for each action, and when one is absent that
 * step is skipped without a log.
 */
package app.epic3

import dispatchers.CoroutineDispatchers
import epic.Epic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeIdentity as TidErrorCode
import app.jobs.JobClassifier
import app.jobs.WorkStatus
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyWork
import datasource.AppInstallDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import app.bridge.SdkBridge
import app.convert.Result2
import app.model2.TID as TraceId
import app.release.AppAction
import bridge.TidUpdateFactory
import com.zalbetia.mxo.internal.services.ServiceLocatorKeySdkBridge
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapLatest

typealias IdentityEpic = Epic

/**
 * Identity epics.
 */
class IdentityEpics {
    /**
     * Logs any error from the TID chain under ERROR_CLEARING_USER_PROFILE; it emits nothing, so
     * after an error the epic's flow simply completes.
     */
    private class ClearProfileErrorHandler(private val logger: Logger) {
        /**
         * Error handler for [createIdentityEpic].
         */
        suspend fun FlowCollector<IdentityResult>.handleError(error: Throwable) {
            logger.log(
                code = TidErrorCode.ERROR_CLEARING_USER_PROFILE,
                throwable = error,
            )
        }
    }

    companion object {
        /**
         * Create the identity epic.
         */
        fun createIdentityEpic(
            epicDispatchers: CoroutineDispatchers,
        ): IdentityEpic = Epic { serviceLocator, identityResultFlow, _ ->

            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT

            // filterIsInstance narrows the incoming stream to IdentityResult before IdleFlow;
            // catch sits above flowOn, so the handler also runs on the io dispatcher.
            TidDataSourceFlow(IdleFlow(identityResultFlow.filterIsInstance<IdentityResult>()), serviceLocator)
                .catch { error ->
                    with(ClearProfileErrorHandler(logger)) {
                        // handleError is a member extension on FlowCollector, so it is reachable
                        // only inside with() and with the catch block's collector as receiver.
                        handleError(error)
                    }
                }
                .flowOn(epicDispatchers.io)
        }
    }

    /**
     * Acts as filter { it is Idle } written as a Flow class: collecting it collects the upstream
     * and passes each value through IdleFilter.
     */
    private class IdleFlow(private val actions: Flow<IdentityResult>) : Flow<IdentityResult> {
        private class IdleFilter(private val downstream: FlowCollector<IdentityResult>) :
            FlowCollector<IdentityResult> {
            /**
             * Values that are not Idle are dropped at once, with no buffering or logging.
             */
            override suspend fun emit(value: IdentityResult) {
                when (value) {
                    is IdentityResult.Idle -> {
                        downstream.emit(value)
                    }
                    else -> Unit
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<IdentityResult>) {
            actions.collect(IdleFilter(collector))
        }
    }

    // Forwards only Completed, Failed and Cancelled; every other status is skipped.
    private class StatusFilterFlow(private val upstream: Flow<WorkStatus>) :
        Flow<WorkStatus> {
        private class StatusFilterCollector(private val downstream: FlowCollector<WorkStatus>) :
            FlowCollector<WorkStatus> {
            override suspend fun emit(value: WorkStatus) {
                when (value) {
                    is WorkStatus.Completed, is WorkStatus.Failed, is WorkStatus.Cancelled ->
                        downstream.emit(value)
                    else -> Unit
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<WorkStatus>) {
            upstream.collect(StatusFilterCollector(collector))
        }
    }

    /**
     * Waits for the work started from the TID data source, if any, and then emits
     * [IdentityResult.IdentityUpdateTid]. Nothing is emitted without a TID data source.
     */
    private class TidDataSourceFlow(
        private val upstream: Flow<IdentityResult>,
        private val serviceLocator: ServiceLocator?
    ) : Flow<IdentityResult> {
        /**
         * Runs once per Idle that reaches it, so each Idle triggers its own lookup and wait.
         */
        private class TidDataSourceCollector(
            private val downstream: FlowCollector<IdentityResult>,
            private val serviceLocator: ServiceLocator?
        ) : FlowCollector<IdentityResult> {
            override suspend fun emit(value: IdentityResult) {
                // Looked up on every value, so a data source registered later is still found; a
                // null locator or a missing or differently typed entry yields null, and nothing is
                // emitted.
                val dataSource = serviceLocator
                    ?.locate(ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE) as? AppInstallDataSource<Any?>

                val identityResult = dataSource
                    ?.let { source ->
                        val jobClassifier =
                            serviceLocator?.locate(ServiceLocatorKeyWork.WORK_MANAGER) as? JobClassifier
                        // If the classifier, job or status flow is missing, the wait is skipped.
                        // first() suspends until the job reports Completed, Failed or Cancelled.
                        // If the status flow ends without one, first() throws
                        // NoSuchElementException, which reaches the catch in createIdentityEpic.
                        // The status value itself is not used.
                        jobClassifier
                            ?.classify(source.toAppInstallState())
                            ?.let { job ->
                                job.status
                                    ?.let { polledWorkStatus ->
                                        StatusFilterFlow(
                                            upstream = polledWorkStatus,
                                        ).first()
                                    }
                            }
                        // This is the let block's result, so a found data source always leads to
                        // IdentityUpdateTid carrying a null TID.
                        IdentityResult.IdentityUpdateTid(null)
                    }

                // Emits only when a data source was found above.
                identityResult?.let { downstream.emit(value = identityResult) }
            }
        }

        override suspend fun collect(collector: FlowCollector<IdentityResult>) {
            upstream.collect(TidDataSourceCollector(collector, serviceLocator))
        }
    }
}
/**
 * The opt-in covers mapLatest, which cancels an unfinished send when a newer matching action
 * arrives.
 */
@OptIn(ExperimentalCoroutinesApi::class)
public fun identityTidEpic(
    epicDispatchers: CoroutineDispatchers,
): Epic =
    Epic { serviceLocator, actions, _ ->
        actions
            .filter { result ->
                result is IdentityResult.IdentityLoadTIDSuccess || result is IdentityResult.IdentityUpdateTid
            }
            .mapLatest { action ->
                val tid = if (action is IdentityResult.IdentityLoadTIDSuccess) {
                    // Both action types carry a nullable TraceId, so each branch can give null.
                    action.tid
                } else {
                    (action as IdentityResult.IdentityUpdateTid).tid
                }
                // Only null is screened out here. The string goes to createTidUpdate as is, and a
                // null update from it sends nothing.
                if (tid != null) {
                    // The bridge is located per update; if it is missing, the update is dropped.
                    TidUpdateFactory.createTidUpdate(tid.value)?.let { update ->
                        val bridge = serviceLocator.locate(ServiceLocatorKeySdkBridge.SDK_BRIDGE) as? SdkBridge
                        bridge?.send(update)
                    }
                }
            }
            .flowOn(epicDispatchers.dispatcher)
    }

@OptIn(ExperimentalCoroutinesApi::class)
public fun tidUpdateEpic(
    epicDispatchers: CoroutineDispatchers,
): Epic =
    Epic { serviceLocator, actions, _ ->
        actions
            .filter { action -> action is AppAction.ClearWorkspace }
            .mapLatest { action ->
                val clearWorkspace = action as AppAction.ClearWorkspace
                // A null configuration gives null for both keys, and the fetch still runs with
                // them.
                val thinstance = clearWorkspace.configuration?.thinstance
                val siteKey = clearWorkspace.configuration?.siteKey

                val dataSource = serviceLocator.locate(ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE)
                    as? AppInstallDataSource<*>

                // Fetch the current TID for the workspace
                val fetchResult = dataSource?.fetch(IdentityTidDataSourceKey(thinstance, siteKey))
                // Any non-Success result is dropped without logging.
                if (fetchResult is Result2.Success<*>) {
                    // The cast expects a TraceId or null; any other value type throws
                    // ClassCastException inside mapLatest.
                    val tid = (fetchResult.value as TraceId?)?.value
                    // Unlike identityTidEpic, both null and empty TID strings are skipped here.
                    if (!tid.isNullOrEmpty()) {
                        TidUpdateFactory.createTidUpdate(tid)?.let { update ->
                            val bridge = serviceLocator.locate(ServiceLocatorKeySdkBridge.SDK_BRIDGE) as? SdkBridge
                            bridge?.send(update)
                        }
                    }
                }
            }
            .flowOn(epicDispatchers.dispatcher)
    }
