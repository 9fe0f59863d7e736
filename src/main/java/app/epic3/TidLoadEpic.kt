/*
 * Turns each ClearWorkspace action into a TID load result by fetching from the identity TID data
 * source, which is looked up at runtime, with the configuration's thinstance and siteKey as the
 * key. Success, failure and a missing data source each map to an IdentityResult. mapLatest cancels
 * an unfinished fetch when a newer ClearWorkspace arrives. The work runs on the io dispatcher. A
 * thrown error is logged and emitted as one failure, after which the flow completes.
 */
package app.epic3

import app.convert.Result2
import com.zalbetia.mxo.internal.systemcodes.SystemCodeIdentity as TidErrorCode
import app.logging3.Logger2
import app.model2.TID as TraceId
import app.release.AppAction
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import datasource.AppInstallDataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

/**
 * Needed because mapLatest is an experimental coroutines API.
 */
@OptIn(ExperimentalCoroutinesApi::class)
public fun tidLoadingEpic(
    epicDispatchers: CoroutineDispatchers,
): Epic =
    Epic { serviceLocator, actions, _ ->
        actions
            .filter { action -> action is AppAction.ClearWorkspace }
            .mapLatest { action ->
                val clearWorkspace = action as AppAction.ClearWorkspace
                // With no configuration, both key parts are null, and the fetch still runs with a
                // null-filled key.
                val thinstance = clearWorkspace.configuration?.thinstance
                val siteKey = clearWorkspace.configuration?.siteKey

                // The cast yields null when nothing of this type is registered, which sends
                // control to the null branch below.
                val dataSource = serviceLocator.locate(ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE)
                    as? AppInstallDataSource<Any?>

                when (val fetchResult = dataSource?.fetch(IdentityTidDataSourceKey(thinstance, siteKey))) {
                    is Result2.Success<*> -> IdentityResult.IdentityLoadTIDSuccess(
                        tid = fetchResult.value as TraceId?,
                    )
                    is Result2.Failure -> IdentityResult.IdentityLoadTIDFailure(
                        systemCode = fetchResult.error?.systemCode,
                        throwable = fetchResult.error?.cause,
                    )
                    // Reached only when the data source is absent, so this failure carries no
                    // throwable.
                    null -> IdentityResult.IdentityLoadTIDFailure(
                        systemCode = TidErrorCode.ERROR_LOADING_TID,
                        throwable = null,
                    )
                }
            }
            .catch { throwable ->
                // Log the error; the flow ends here
                val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER)
                    // Falls back to the no-op logger when no usable logger is registered.
                    as? Logger2 ?: Logger2.noOp
                logger.error(throwable)
                emit(
                    IdentityResult.IdentityLoadTIDFailure(
                        systemCode = TidErrorCode.ERROR_LOADING_TID,
                        throwable = throwable,
                    )
                )
            }
            .flowOn(epicDispatchers.io)
    }
