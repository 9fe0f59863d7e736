/*
 * Builds an epic that saves a capture activity configuration through the designtime data source
 * and emits the saved configuration as a single-value Flow. The flow resolves the data source and
 * rebuilds the proposition, activity type and elveLor references from their id and name alone. It
 * upserts under a key of workspace id plus configuration id, and turns failures or null results
 * into exceptions. A loading key brackets the work, errors are logged and rethrown, and everything
 * before flowOn runs on the located dispatcher or the default one.
 */
package app.capture2

import app.activitytype.model.ActivityType
import app.convert.MxoException
import app.convert.Result2
import app.customer.ElveLor
import epic.CaptureEpic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.loading.AdminEvent
import app.logging3.Logger2
import app.tracking.CaptureActivityConfiguration
import app.tracking.CaptureActivityDataSourceKey
import dispatchers.CoroutineDispatchers
import app.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureActivityDataSource
import datasource.AppInstallDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import propositions2.Proposition
import store.ActionDispatcher
import store.MapState

object CaptureActivityUpsertAction {

    fun createUpsertAction(
            captureActivity: CaptureActivityConfiguration,
            proposition: Proposition?,
            activityType: ActivityType?,
            elveLor: ElveLor?
    ): CaptureEpic = CaptureEpic { serviceLocator, actionDispatcher, getState ->
        upsertCaptureActivity(
                captureActivity,
                proposition,
                activityType,
                elveLor,
                serviceLocator,
                actionDispatcher,
                getState
        )
    }

    private fun upsertCaptureActivity(
            captureActivity: CaptureActivityConfiguration,
            proposition: Proposition?,
            activityType: ActivityType?,
            elveLor: ElveLor?,
            serviceLocator: ServiceLocator,
            actionDispatcher: ActionDispatcher,
            getState: () -> MapState
    ): Flow<CaptureActivityConfiguration?> = flow {
        val designtimeCaptureActivityDataSource =
                serviceLocator.getDesigntimeCaptureActivityDataSource()
        // A missing data source is logged through the registered common logger, or a no-op logger
        // if none is registered, before the throw below.
        if (designtimeCaptureActivityDataSource == null) {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP)
                    .log(
                            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            null,
                            AppInstallDataSource::class.simpleName
                    )
        }
        // The throw happens inside the flow, so it passes through the catch operator, which logs
        // it again and lets it propagate to the collector.
        val designtimeCaptureActivityDataSourceNonNull =
                designtimeCaptureActivityDataSource
                        ?: throw MxoException(
                                NullPointerException("designtimeCaptureActivityDataSource"),
                                SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY
                        )
        val state = getState()
        // Here id holds the whole configuration to save, not an identifier. A configuration whose
        // id equals defaultId is treated as new, so its activityId is cleared. Otherwise both
        // branches copy the same rebuilt references.
        val id = when {
            captureActivity.id == CaptureActivityConfiguration.defaultId -> {
                // Only id and name are carried over. A null argument still produces a reference
                // object, with both fields null.
                val updatedProposition = Proposition(
                        id = proposition?.id,
                        name = proposition?.name
                )
                val updatedActivityType = ActivityType(
                        id = activityType?.id,
                        name = activityType?.name
                )
                val updatedElveLor = ElveLor(
                        id = elveLor?.id,
                        name = elveLor?.name
                )
                captureActivity.copy(
                        activityId = null,
                        proposition = updatedProposition,
                        activityType = updatedActivityType,
                        elveLor = updatedElveLor
                )
            }
            else -> {
                val updatedProposition = Proposition(
                        id = proposition?.id,
                        name = proposition?.name
                )
                val updatedActivityType = ActivityType(
                        id = activityType?.id,
                        name = activityType?.name
                )
                val updatedElveLor = ElveLor(
                        id = elveLor?.id,
                        name = elveLor?.name
                )
                captureActivity.copy(
                        proposition = updatedProposition,
                        activityType = updatedActivityType,
                        elveLor = updatedElveLor
                )
            }
        }
        // Without a workspace id the save key cannot be built, so the flow fails with a
        // NullPointerException.
        val workspaceId = WorkspaceSelectors.workspaceIdSelector(state)
                ?: throw NullPointerException("workspace id")
        // The key uses the configuration's own id, which for a new configuration is still
        // defaultId.
        val result = designtimeCaptureActivityDataSourceNonNull.upsert(
                CaptureActivityDataSourceKey(workspaceId, id.id),
                id
        )
        // A Failure rethrows its error, or an MxoException with the upsert code when the error is
        // null. A Success yields its value without a type check.
        val remappedRequest = when (result) {
            is Result2.Failure -> throw result.error
                    ?: MxoException(
                            null,
                            SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY
                    )
            is Result2.Success<*> -> result.value
        }
        if (remappedRequest == null) {
            throw MxoException(
                    NullPointerException("Point Configuration"),
                    SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY
            )
        }
        // The cast expects the data source to return a CaptureActivityConfiguration. Any other
        // type fails here with a ClassCastException.
        emit(remappedRequest as CaptureActivityConfiguration)
    }.onStart {
        // This runs when collection starts, before the upsert. onCompletion removes the same key
        // on success, failure or cancellation, so the two strings must stay equal.
        actionDispatcher(
                AdminEvent.AddLoadingKey(
                        "captureActivityConfigurationUpsert"
                )
        )
    }.onCompletion {
        actionDispatcher(
                AdminEvent.RemoveLoadingKey(
                        "captureActivityConfigurationUpsert"
                )
        )
    }.catch { throwable ->
        (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP)
                .error(throwable)

        // Rethrowing keeps the failure visible to the collector, so this catch only adds logging.
        throw throwable
    }.flowOn(
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
                    ?: CoroutineDispatchers.DEFAULT).dispatcher
    )
}
