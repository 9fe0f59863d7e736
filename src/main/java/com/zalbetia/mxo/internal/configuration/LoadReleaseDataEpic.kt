/*
 * Turns incoming actions into release data for preview mode. Only release requests and
 * fetched-touchpoint actions pass the filter, and each one runs a fetch; mapLatest cancels a fetch
 * still running when a newer action arrives. The fetch reads current state, gives up unless
 * online, authenticated and in preview mode, then queries the located data source. Null results
 * are dropped, exceptions become ReleaseDataError, and the work runs on the background dispatcher.
 */
package com.zalbetia.mxo.internal.configuration

import com.zalbetia.mxo.internal.designtime.authorization.authorizationIsAuthenticatedSelector
import com.zalbetia.mxo.internal.designtime.touchpoints.TouchpointAction
import com.zalbetia.mxo.internal.designtime.workspace.workspaceIdSelector
import com.zalbetia.mxo.internal.network.selectNetworkHasInternet as hasInternetSelector
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import datasource.DataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import app.logging3.Logger2 as Logger
import query.ReleaseQuery
import app.convert.Result2
import store.MapState as AppState

/**
 * Method to fetch release data.
 */
internal fun designTimeLoadReleaseDataEpic(
    epicDispatchers: CoroutineDispatchers
): Epic =
    Epic { serviceLocator: ServiceLocator, actions: Flow<Any>, getState: () -> AppState ->
        runReleaseDataEpic(epicDispatchers, serviceLocator, actions, getState)
    }


/**
 * Run the epic which gathers release data.
 */
private fun runReleaseDataEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> AppState
): Flow<Any> = filteredActions(actions)
    .mapLatest {
        try {
            fetchReleaseData(getState, serviceLocator)
        } catch (ex: CancellationException) {
            // Rethrowing keeps mapLatest's cancellation of a superseded fetch silent instead of
            // turning it into an error event.
            throw ex
        } catch (ex: Exception) {
            // Falls back to a no-op logger when none is registered or the located object is not a
            // Logger.
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.NoOpLogger
            logger.error(ex)
            ReleaseDataError(SystemCodeConfiguration.ERROR_FETCH_ALL_RELEASES, ex)
        }
    }
    .filterNotNull()
    // This will catch errors from upstream
    .catch<Any> { ex ->
        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
            ?: Logger.NoOpLogger
        // Catches failures thrown upstream; after this error is emitted the flow completes.
        logger.error(ex)
        emit(ReleaseDataError(SystemCodeConfiguration.ERROR_FETCH_ALL_RELEASES, ex))
    }
    .flowOn(epicDispatchers.background())

/**
 * Pre-filtering to exclude unwanted actions.
 */
private fun filteredActions(actions: Flow<Any>) = actions.filter { action ->
    when (action) {
        is ReleaseDataAction.Request -> true
        is TouchpointAction.Fetched -> true
        else -> false
    }
}

/**
 * The core functionality of the epic.
 */
private suspend fun fetchReleaseData(
    getState: () -> AppState,
    serviceLocator: ServiceLocator
): ConfigurationEvent.SdkModeChanged? {

    val currentState = getState()
    val hasInternet = hasInternetSelector(currentState)
    val workspaceId = workspaceIdSelector(currentState)

    // All three must hold, checked in order with short-circuiting.
    val shouldFetchReleases = hasInternet &&
        authorizationIsAuthenticatedSelector(currentState) &&
        sdkModeIsInPreview(currentState)

    if (!shouldFetchReleases) {
        return null
    }

    // A missing data source, or one of another type, ends the fetch with no event.
    val releaseDataSource = serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_RELEASE_DATA_SOURCE) as? DataSource
        ?: return null

    val criteria = ReleaseQuery(workspaceId, true)

    val outcome = releaseDataSource.fetchAll(criteria)
    // A non-success result emits nothing, unlike a thrown exception, which yields
    // ReleaseDataError.
    if (outcome !is Result2.Success) {
        return null
    }
    // A null value gives an empty list; for example, three releases with one ARCHIVED yields two.
    val releases: List<Release> = outcome.value?.filter { it.type != ReleaseType.ARCHIVED } ?: emptyList()

    return ConfigurationEvent.SdkModeChanged(releases)
}
