/*
 * Builds an epic that turns PersistTidAction, PersistRetry and Refresh actions into a remote
 * interaction map fetch, reading network and interaction map state from getState when each action
 * arrives. When a fetch is allowed, fetchRemote finds the remote data source through the service
 * locator, fetches with the priority key and maps the outcome to a Detached, Failure or Loaded
 * action through toFetchAction. mapLatest cancels a fetch still running when a newer matching
 * action arrives, and the work runs on the io dispatcher. Any exception thrown upstream is logged
 * and emitted as a Detached action with an unknown fetch error.
 */
package com.zalbetia.mxo.internal.runtime.interactionmap

import com.zalbetia.mxo.internal.network.selectNetworkHasInternet as hasInternetSelector
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyInteractionMap
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import app.convert.Result2
import dispatchers.CoroutineDispatchers
import datasource.CaptureActivityDataSource
import epic.Epic
import epic.EpicResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import app.logging3.Logger2 as Logger
import model.InteractionMapKey
import model.InteractionMapRecord
import refresh.RefreshAction

@OptIn(ExperimentalCoroutinesApi::class)
internal fun interactionMapFetchEpic(epicDispatchers: CoroutineDispatchers, logger: Logger) =
    Epic { serviceLocator, actions, getState ->
        actions.filter {
            it is InteractionMapAction.PersistTidAction ||
                it is InteractionMapAction.PersistRetry || it is RefreshAction.Refresh
        }.mapLatest {
            val state = getState()
            val hasInternet = hasInternetSelector(state)
            val canFetch = InteractionMapSelectors.canFetchSelector(state)
            val hasLoadedOnce = InteractionMapSelectors.hasLoadedOnceSelector(state)

            when {
                // A Refresh fetches only when its shouldFetch is true and the map has loaded once,
                // while PersistTid and PersistRetry need only canFetch; a Refresh before the first
                // load therefore falls through to the internet check.
                it is RefreshAction.Refresh &&
                    it.shouldFetch() &&
                    hasLoadedOnce &&
                    canFetch -> fetchRemote(
                    serviceLocator,
                    InteractionMapSelectors.priorityDataSourceKeySelector(state)
                )

                (it is InteractionMapAction.PersistTidAction ||
                    it is InteractionMapAction.PersistRetry) && canFetch -> fetchRemote(
                    serviceLocator,
                    InteractionMapSelectors.priorityDataSourceKeySelector(state)
                )

                // No fetch was made: only report when the device is offline.
                hasInternet -> EpicResult.NoOp
                else -> InteractionMapAction.ActivityTypeWrapper
            }
        }.flowOn(epicDispatchers.io).catch { t: Throwable ->
            logger.error(t)
            emit(InteractionMapAction.Detached(SystemCodeInteractionMap.UNKNOWN_FETCH_ERROR))
        }
    }

/**
 * A missing data source and a Result2.Failure both become Detached with SERVER_FETCH_ERROR, and
 * only the failure carries its throwable.
 */
private suspend fun fetchRemote(
    serviceLocator: ServiceLocator,
    dataSourceKey: InteractionMapKey
): InteractionMapAction? {
    // A located service of the wrong type is treated like a missing one, and the logger lookup
    // falls back to NoOpLogger the same way.
    val source =
        serviceLocator.locate(ServiceLocatorKeyInteractionMap.INTERACTION_MAP_REMOTE_SOURCE) as? CaptureActivityDataSource
            ?: run {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger).log(
                    SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                    null,
                    CaptureActivityDataSource::class.simpleName
                )
                // This return leaves fetchRemote itself, because run is inline, so no fetch
                // happens and FETCH_RESULT is not logged.
                return InteractionMapAction.Detached(SystemCodeInteractionMap.SERVER_FETCH_ERROR)
            }

    val result = source.fetch(dataSourceKey)

    val outAction = when (result) {
        is Result2.Failure -> InteractionMapAction.Detached(
            SystemCodeInteractionMap.SERVER_FETCH_ERROR,
            result.throwable
        )
        is Result2.Success -> result.value.toFetchAction(
            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
        )
    }

    val logger: Logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger

    // Every outcome after a source was found is logged here, including Detached ones.
    logger.log(SystemCodeInteractionMap.FETCH_RESULT, null, outAction)
    return outAction
}

/**
 * A null record or one without an eTag yields Detached with an unknown error. An eTag without
 * interactions logs FETCH_NOT_CHANGED and yields Failure. An eTag with interactions yields Loaded.
 */
private fun InteractionMapRecord?.toFetchAction(logger: Logger) = when {
    this == null -> {
        val systemCode = SystemCodeInteractionMap.UNKNOWN_FETCH_ERROR
        logger.log(systemCode, NullPointerException("Interaction Map"))
        InteractionMapAction.Detached(systemCode)
    }
    interactions == null && eTag != null -> {
        logger.debug(SystemCodeInteractionMap.FETCH_NOT_CHANGED)
        InteractionMapAction.Failure
    }
    interactions != null && eTag != null -> {
        logger.debug(SystemCodeInteractionMap.FETCH_CHANGED)
        // interactions is known to be non-null in this branch, so this only catches an empty
        // collection, which still leads to Loaded.
        if (interactions.isNullOrEmpty()) {
            logger.debug(SystemCodeInteractionMap.FETCH_EMPTY)
        }
        InteractionMapAction.Loaded(this)
    }
    else -> {
        val systemCode = SystemCodeInteractionMap.UNKNOWN_FETCH_ERROR
        logger.debug(systemCode)
        InteractionMapAction.Detached(systemCode)
    }
}
