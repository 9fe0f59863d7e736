/*
 * Saves the TID from each IdentityUpdateTid action through the data source found in the service
 * locator. The data source key is built from the site URL and site in the state read at that
 * moment. An update without a TID emits nothing. A save that returns normally emits NoOp, which
 * the reducer uses to clear persisting flags and errors. A thrown error is logged and answered
 * with IdentityPersistTidFailure. All work runs on the background dispatcher.
 */
package app.epic3

import dispatchers.CoroutineDispatchers
import epic.Epic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeIdentity as TidErrorCode
import app.logging3.Logger2
import app.model2.TID as TraceId
import app.release.SiteConfigSelectors
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import datasource.AppInstallDataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Saves the TID of each [IdentityResult.IdentityUpdateTid] through the identity TID data source.
 */
fun createTidSaveEpic(epicDispatchers: CoroutineDispatchers) = Epic { serviceLocator, actions, getState ->
    actions.filterIsInstance<IdentityResult.IdentityUpdateTid>()
        .map<IdentityResult.IdentityUpdateTid, IdentityResult?> { action ->
            val tid = action.tid ?: return@map null
            // State is read per action, so each save uses the site configuration current at that
            // time.
            val mapState = getState()
            val tidKey = IdentityTidDataSourceKey(
                thinstance = SiteConfigSelectors.urlSelector(mapState),
                siteKey = SiteConfigSelectors.siteSelector(mapState),
            )

            // A failed save is answered here, so the flow goes on with the next UpdateTid.
            try {
                (serviceLocator?.locate(ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE)
                    as? AppInstallDataSource<TraceId>)
                    ?.upsert(tidKey, tid)
            } catch (cancel: CancellationException) {
                // Rethrowing cancellation lets the flow stop normally instead of reporting a
                // cancel as a save failure.
                throw cancel
            } catch (throwable: Throwable) {
                (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2).error(throwable)
                return@map IdentityResult.IdentityPersistTidFailure(
                    systemCode = TidErrorCode.FAILED_TO_SAVE_TID,
                    throwable = throwable,
                )
            }

            // This is also reached when there is no locator or no matching data source, because
            // the safe calls then skip upsert without an error.
            IdentityResult.NoOp
        }
        .filterNotNull()
        .catch { throwable ->
            val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2

            // When no logger is located, Logger2 itself serves as the fallback.
            logger.error(throwable)

            val failure = IdentityResult.IdentityPersistTidFailure(
                systemCode = TidErrorCode.FAILED_TO_SAVE_TID,
                throwable = throwable,
            )

            // An error outside the save ends the upstream once catch emits this failure.
            emit(failure)
        }
        .flowOn(epicDispatchers.background)
}
