/*
 * Saves the interaction-map configuration each time a fetch succeeds, as long as andSelector
 * allows it. For each success action it reads the state, locates the local data source, and saves
 * the request together with the map config, then emits Stopped. A missing source yields a persist
 * failure with no cause, and any thrown error is logged and emitted as a persist failure.
 * mapLatest drops a save still running when a newer fetch success arrives.
 */
package app.interactionmap

import dispatchers.CoroutineDispatchers
import datasource.AppInstallDataSource
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import app.logging3.Logger2
import store.ActionStates
import epic.Epic
import app.interactionmap.InteractionMapSelectors.andSelector
import app.interactionmap.InteractionMapSelectors.mapConfigSelector
import app.interactionmap.InteractionMapSelectors.requestSelector
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyInteractionMap
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

/**
 * Epic that saves the Interaction Map configuration through the local data source after it has
 * been fetched. If the data source is missing or the save fails, a persist failure is emitted.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun createPersistEpic(
    epicDispatchers: CoroutineDispatchers,
    logger: Logger2,
): Epic = Epic { serviceLocator, actions, getState ->
    actions
        .filterIsInstance<InteractionMapState2.InteractionMapFetchSuccess>()
        .mapLatest {
            val state = getState()
            // When andSelector is false nothing is saved and IdleState is emitted.
            if (!andSelector(state)) {
                return@mapLatest ActionStates.IdleState
            }
            val source =
                serviceLocator?.locate(ServiceLocatorKeyInteractionMap.INTERACTION_MAP_LOCAL_SOURCE) as? AppInstallDataSource<Any?>
            // Logging here does not stop the step; the later null check returns the failure.
            if (source == null) {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp)
                    .log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, AppInstallDataSource::class.simpleName)
            }

            val mapConfig = mapConfigSelector(state)
            val request = requestSelector(state)

            if (source == null) {
                return@mapLatest InteractionMapState2.InteractionMapPersistFailure(SystemCodeInteractionMap.PERSIST_FAILURE, null)
            }
            // An exception from save skips the success log and goes to catch below, which ends the
            // flow after emitting the failure.
            source.save(request, mapConfig)
            logger.log(SystemCodeInteractionMap.PERSIST_SUCCESS)
            // A successful save emits Stopped rather than a dedicated persist-success state.
            InteractionMapState2.Stopped
        }
        .catch {
            // The exception is both the logged cause and the failure's cause, unlike the
            // missing-source failure, which carries null.
            logger.log(SystemCodeInteractionMap.PERSIST_FAILURE, it, it.message ?: "")
            emit(InteractionMapState2.InteractionMapPersistFailure(SystemCodeInteractionMap.PERSIST_FAILURE, it))
        }
        .flowOn(epicDispatchers.io)
}
