package app.interactionmap

import app.convert.Result2
import dispatchers.CoroutineDispatchers
import store.ActionStates
import epic.Epic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyInteractionMap
import datasource.ConfigFetcher
import app.install.InstallStateFactory
import com.zalbetia.mxo.internal.network.NetworkAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import store.MapState

/**
 * Fetches the interaction map from the remote source located through the [ServiceLocator].
 *
 * @param serviceLocator Service locator
 * @param request Describes request details
 * @return [InteractionMapState2] to update interaction map status upon fetch operation completion.
 */
private suspend fun fetchAndReport(
    serviceLocator: ServiceLocator,
    request: InteractionMapDataSourceKey
): InteractionMapState2 {
    // The remote source is looked up on every fetch, so a source registered after the epic starts
    // is still found.
    val datasource = serviceLocator?.locate(
        ServiceLocatorKeyInteractionMap.INTERACTION_MAP_REMOTE_SOURCE
    ) as? ConfigFetcher<Any?, Any?>
    val next: InteractionMapState2 = when {
        datasource != null -> {
            // Fetch interaction map tag config from MXO Server
            when (val result = datasource.fetch(request)) {
                is Result2.Failure -> InteractionMapState2.InteractionMapFetchFailure(
                    SystemCodeInteractionMap.SERVER_FETCH_ERROR,
                    result.error
                )
                is Result2.Success<*> -> {
                    // A value that is not a TagSet throws here; the epic's catch turns that into
                    // an UNKNOWN_FETCH_ERROR failure.
                    val entity = result.value as TagSet?
                    val logger =
                        serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                    mapFetchResult(entity, logger)
                }
            }
        }
        else -> {
            val logger =
                serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
            logger.log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, ConfigFetcher::class.simpleName)
            // Returns directly, so this path skips the FETCH_RESULT log below.
            return InteractionMapState2.InteractionMapFetchFailure(SystemCodeInteractionMap.SERVER_FETCH_ERROR)
        }
    }
    val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
    // Every outcome built by the when above is logged before it is returned.
    logger.log(SystemCodeInteractionMap.FETCH_RESULT, null, next)
    return next
}

/**
 * Factory method to create [Epic] with provided CoroutineDispatchers and Logger.
 * This [Epic] monitors actions passed by enclosed [FilteredActions] and fetches the interaction map
 * with [fetchAndReport].
 *
 * Once interaction map starts being fetched from server, the status of the fetch is described by the action
 * [InteractionMapState2]. It could be either a success with the map details or a failure with the reason.
 */
fun createEpic(
    epicDispatchers: CoroutineDispatchers,
    logger: Logger2
): Epic =
    object : Epic {
        override fun run(
            serviceLocator: ServiceLocator,
            actions: Flow<Any>,
            getState: () -> MapState
        ): Flow<Any?> =
            runEpic(epicDispatchers, logger, serviceLocator, actions, getState)
    }

/**
 * Interaction Map Fetch [Epic] based on actions and service locator.
 * The service with the key [ServiceLocatorKeyInteractionMap.INTERACTION_MAP_REMOTE_SOURCE]
 * fetches the interaction map from the remote source.
 *
 * A fetch starts on an enabled [NetworkAction.Installed] action, or on [InteractionMapState2.InteractionMapLoadSuccess]
 * and [InteractionMapState2.InteractionMapLoadFailure], when the selected state flags allow it. Otherwise
 * [InteractionMapState2.Loading] or [ActionStates.IdleState] is emitted. An error in the flow is
 * emitted as [InteractionMapState2.InteractionMapFetchFailure].
 */
private fun runEpic(
    epicDispatchers: CoroutineDispatchers,
    logger: Logger2,
    serviceLocator: ServiceLocator,
    actions: Flow<Any?>,
    getState: () -> MapState
): Flow<Any?> {
    return FilteredActions(actions)
        .mapLatest {
            // State is read when the action is handled, not when it was dispatched.
            val state = getState()
            val selectInstallState = InstallStateFactory.installStateSelector
            val selectBothOnAndOff = InteractionMapSelectors.bothSelector
            val selectEnableState = InteractionMapSelectors.andSelector
            val selectRequest = InteractionMapSelectors.requestSelector
            val isEnabledAndInstalled = selectInstallState(state)
            val isBothOnAndOff = selectBothOnAndOff(state)
            val isEnabled = selectEnableState(state)
            when {
                // The action's own flag and the stored enabled flag must both be true.
                it is NetworkAction.Update && it.hasInternet && isEnabled && isBothOnAndOff -> {
                    fetchAndReport(serviceLocator, selectRequest(state))
                }
                (it is InteractionMapState2.InteractionMapLoadSuccess || it is InteractionMapState2.InteractionMapLoadFailure) &&
                    isBothOnAndOff -> {
                    // A finished load triggers a fetch without checking the enabled flag.
                    fetchAndReport(serviceLocator, selectRequest(state))
                }
                !isEnabledAndInstalled -> {
                    InteractionMapState2.Loading
                }
                else -> {
                    logger.verbose {
                        "Interaction Map Fetching Canceled"
                    }
                    ActionStates.IdleState
                }
            }
        }.flowOn(epicDispatchers.dispatcher())
        .catch { error ->
            logger.error(error)
            // After catch emits, the flow completes, so later actions are not processed.
            emit(InteractionMapState2.InteractionMapFetchFailure(SystemCodeInteractionMap.UNKNOWN_FETCH_ERROR))
        }
}

/**
 * Maps the fetched interaction map to the resulting [InteractionMapState2] and logs the outcome.
 */
private fun mapFetchResult(
    entity: TagSet?,
    logger: Logger2,
): InteractionMapState2 {
    return when {
        entity == null -> {
            // A successful call that returns no entity still counts as a failure.
            InteractionMapState2.InteractionMapFetchFailure(
                SystemCodeInteractionMap.UNKNOWN_FETCH_ERROR
            ).also {
                logger.log(
                    SystemCodeInteractionMap.UNKNOWN_FETCH_ERROR,
                    NullPointerException("Interaction Map")
                )
            }
        }
        // Without interactions but with an eTag, the server reported no change, so the current map
        // is kept.
        entity.tags == null && entity.name != null -> {
            InteractionMapState2.Fetching.also {
                logger.log(SystemCodeInteractionMap.FETCH_NOT_CHANGED)
                logger.info { "MXO Interaction Map Fetch Success. No Change." }
            }
        }
        entity.tags != null && entity.name != null -> {
            InteractionMapState2.InteractionMapFetchSuccess(entity).also {
                logger.log(SystemCodeInteractionMap.FETCH_CHANGED)
                logger.info {
                    "MXO Interaction Map Fetch Success. New map: \n ${entity.tags?.toDebugString()}"
                }
                // This branch already requires interactions to be non-null, so this only flags an
                // empty map, which still counts as a success.
                entity.tags.apply {
                    if (this.isNullOrEmpty()) {
                        logger.log(
                            SystemCodeInteractionMap.FETCH_EMPTY
                        )
                    }
                }
            }
        }
        else -> {
            // A missing eTag fails even when interactions are present.
            InteractionMapState2.InteractionMapFetchFailure(
                SystemCodeInteractionMap.UNKNOWN_FETCH_ERROR
            ).also { logger.log(SystemCodeInteractionMap.UNKNOWN_FETCH_ERROR) }
        }
    }
}

/**
 * Each element is followed by a newline: [a, b] gives "a\nb\n", and an empty collection gives "".
 */
private fun <T> Collection<T>.toDebugString(): String {
    return fold(StringBuilder()) { sb, t ->
        sb.apply {
            append(t)
            append("\n")
        }
    }.toString()
}

/**
 * [InteractionMapState2.InteractionMapLoadSuccess], [InteractionMapState2.InteractionMapLoadFailure] and [NetworkAction.Installed]
 * actions should be picked from the given [Flow] of actions
 */
private class FilteredActions(private val actions: Flow<Any?>) : Flow<Any?> {

    /**
     * Actions of any other type, and null, are dropped. The order of the kept actions is
     * preserved.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        actions.collect {
            when (it) {
                is InteractionMapState2.InteractionMapLoadSuccess,
                is InteractionMapState2.InteractionMapLoadFailure,
                is NetworkAction.Update,
                -> collector.emit(it)
            }
        }
    }
}
