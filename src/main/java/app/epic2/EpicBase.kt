/*
 * Handles each TouchpointResult.Idle action by registering a touchpoint through the design-time
 * data source, then emits one action that reports the outcome. createEpic wraps combineEpic in an
 * Epic. combineEpic reads the workspace id and site settings from the current state, builds a
 * TouchpointDatasourceKey and calls upsert. A missing service, a missing workspace id or an
 * incomplete site configuration emits CreateTouchpointFailure instead of throwing.
 */
package app.epic2

import app.convert.Result2
import app.convert.TokenValue
import datasource.AppInstallDataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import app.logging3.Logger2
import app.release.SiteConfigSelectors
import app.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import store.MapState
import java.net.URI

abstract class EpicBase {

    companion object {
        /**
         * Each time the Epic is invoked, combineEpic builds a fresh flow over the actions passed
         * in.
         */
        fun createEpic(epicDispatchers: CoroutineDispatchers): Epic =
            Epic { serviceLocator, actions, getState ->
                combineEpic(
                    epicDispatchers,
                    serviceLocator,
                    actions,
                    getState
                )
            }

        /**
         * The filter, transform and catch stages sit above flowOn, so getState, the selectors,
         * upsert and logging run on epicDispatchers.background.
         */
        private fun combineEpic(
            epicDispatchers: CoroutineDispatchers,
            serviceLocator: ServiceLocator,
            actions: Flow<Any>,
            getState: () -> MapState
        ): Flow<Any> {
            // Other actions are dropped, and each Idle action emits exactly one result. If
            // anything throws, catch emits a failure and the stream completes, so this flow
            // handles no later Idle actions.
            return actions
                .filter { it is TouchpointResult.Idle }
                .transform {
                    // get the data source from the service locator
                    val dataSource = serviceLocator.locate(
                        ServiceLocatorKeyDesignTime.DESIGNTIME_TOUCHPOINTS
                    ) as? AppInstallDataSource<Any?>
                    // The safe cast makes a missing registration and an object of the wrong type
                    // both end here. The expected class name is logged before the failure is
                    // emitted.
                    if (dataSource == null) {
                        (serviceLocator.locate(
                            ServiceLocatorKeyCommon.COMMON_LOGGER
                        ) as? Logger2 ?: Logger2.noOp).log(
                            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            null,
                            AppInstallDataSource::class.simpleName
                        )
                        emit(
                            TouchpointResult.CreateTouchpointFailure(
                                SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT
                            )
                        )
                        return@transform
                    }

                    // get the state for this action
                    val state = getState()

                    // get the workspace id
                    val workspaceId = WorkspaceSelectors.workspaceIdSelector(state)
                    if (workspaceId == null) {
                        emit(
                            TouchpointResult.CreateTouchpointFailure(
                                SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT
                            )
                        )
                        return@transform
                    }

                    // check to see if we are enabled or not
                    val enabled = SiteConfigSelectors.isEnabledSelector(state)
                    val apiKey: String = SiteConfigSelectors.hostSelector(state)
                    val endpoint: URI? = SiteConfigSelectors.endpointSelector(state)
                    // All three must hold. For example, enabled true with a valid endpoint but an
                    // empty host value still fails.
                    if (!enabled || endpoint == null || apiKey.length <= 0) {
                        emit(
                            TouchpointResult.CreateTouchpointFailure(
                                SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT
                            )
                        )
                        return@transform
                    }

                    // The host value is wrapped as the TokenValue, the channel is fixed to MOBILE
                    // and the last argument is left null.
                    val datasourceKey = TouchpointDatasourceKey(
                        TokenValue(apiKey),
                        Channel.MOBILE,
                        endpoint,
                        workspaceId,
                        null
                    )

                    // On Failure, the value's system code is passed to createFailureAction,
                    // falling back to ERROR_CREATING_TOUCHPOINT when the value or its code is
                    // null. A Success with any payload emits getAction().
                    when (
                        val touchpointResult =
                            dataSource.upsert(datasourceKey, null)
                    ) {
                        is Result2.Failure -> emit(
                            createFailureAction(
                                touchpointResult.value?.systemCode
                                    ?: SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT,
                                touchpointResult.value
                            )
                        )
                        is Result2.Success<*> -> emit(
                            getAction()
                        )
                    }
                }
                .catch {
                    (serviceLocator.locate(
                        ServiceLocatorKeyCommon.COMMON_LOGGER
                    ) as? Logger2 ?: Logger2.noOp).error(it)
                    // Unlike the other failure paths, this failure also carries the throwable.
                    emit(
                        TouchpointResult.CreateTouchpointFailure(
                            SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT,
                            it
                        )
                    )
                }
                .flowOn(epicDispatchers.background)
        }
    }
}
