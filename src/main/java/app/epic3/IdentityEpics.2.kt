package app.epic3

import app.bridge.SdkBridge
import app.convert.Result2
import app.model2.TID as TraceId
import app.release.AppAction
import bridge.TidUpdateFactory
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import com.zalbetia.mxo.internal.services.ServiceLocatorKeySdkBridge
import datasource.AppInstallDataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

/**
 * Forwards every loaded or updated TID to the SDK bridge. mapLatest cancels a send still running
 * when the next matching action arrives, so only the newest TID is sure to be delivered.
 */
@OptIn(ExperimentalCoroutinesApi::class)
public fun identityTidEpic(
    epicDispatchers: CoroutineDispatchers,
): Epic =
    Epic { serviceLocator, actions, _ ->
        actions
            .filter { result ->
                result is IdentityAction.LoadTidSuccess || result is IdentityAction.IdentityUpdateTid
            }
            .mapLatest { action ->
                val tid = if (action is IdentityAction.LoadTidSuccess) {
                    action.tid
                } else {
                    (action as IdentityAction.IdentityUpdateTid).tid
                }
                // A null TID sends nothing, so a load that succeeds without a stored value leaves
                // the bridge as it was.
                if (tid != null) {
                    TidUpdateFactory.createTidUpdate(tid)?.let { update ->
                        val bridge = serviceLocator.locate(ServiceLocatorKeySdkBridge.SDK_BRIDGE) as? SdkBridge
                        // Nothing is sent when the factory returns null or no SdkBridge is
                        // registered.
                        bridge?.send(update)
                    }
                }
            }
            .flowOn(epicDispatchers.default)
    }

/**
 * When a workspace is cleared, re-reads the stored TID for that thinstance and site key and pushes
 * it to the bridge. A newer ClearWorkspace cancels the earlier lookup.
 */
@OptIn(ExperimentalCoroutinesApi::class)
public fun tidUpdateEpic(
    epicDispatchers: CoroutineDispatchers,
): Epic =
    Epic { serviceLocator, actions, _ ->
        actions
            .filter { action -> action is AppAction.ClearWorkspace }
            .mapLatest { action ->
                val clearWorkspace = action as AppAction.ClearWorkspace
                val thinstance = clearWorkspace.payload.thinstance
                val siteKey = clearWorkspace.payload.siteKey

                val dataSource = serviceLocator.locate(ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE)
                    as? AppInstallDataSource

                // Fetch the current TID for the workspace
                val fetchResult = dataSource?.fetch(IdentityTidDataSourceKey(thinstance, siteKey))
                // A missing data source or a failed fetch ends quietly, with no update and no
                // failure action.
                if (fetchResult is Result2.Success) {
                    val tid = (fetchResult.value as TraceId?)?.value
                    if (!tid.isNullOrEmpty()) {
                        TidUpdateFactory.createTidUpdate(tid)?.let { update ->
                            val bridge = serviceLocator.locate(ServiceLocatorKeySdkBridge.SDK_BRIDGE) as? SdkBridge
                            bridge?.send(update)
                        }
                    }
                }
            }
            .flowOn(epicDispatchers.default)
    }
