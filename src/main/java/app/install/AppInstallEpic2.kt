/*
 * Turns the action stream into install-data results: InstallActionsFlow drops unrelated actions,
 * each remaining action runs the InstallDataWritableCheck, and InstallErrorLogger handles anything
 * thrown.
 */
package app.install

import dispatchers.CoroutineDispatchers
import epic.Epic
import com.zalbetia.mxo.internal.services.ServiceLocator
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import store.MapState

internal fun createEpic(epicDispatchers: CoroutineDispatchers) = Epic { serviceLocator, action, getState ->
    runEpic(epicDispatchers, serviceLocator, action, getState)
}

/**
 * mapLatest cancels a check still running when a newer action arrives. The catch sits after it, so
 * it covers errors from both earlier stages. flowOn moves all of these upstream operators onto the
 * IO dispatcher.
 */
@OptIn(ExperimentalCoroutinesApi::class)
private fun runEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any?>,
    getState: () -> MapState,
): Flow<Any> = InstallActionsFlow(actions)
    .mapLatest(
        InstallDataWritableCheck(getState, serviceLocator)::invokeCheck
    ).catch(
        // errors are logged and turned into a load failure instead of ending the flow
        InstallErrorLogger(serviceLocator)::invokeLogged
    ).flowOn(epicDispatchers.io)
