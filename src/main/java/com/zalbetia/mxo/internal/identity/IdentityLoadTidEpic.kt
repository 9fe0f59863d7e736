/*
 * Turns each loaded configuration into an identity action by loading a tid, keyed by thinstance
 * and site key, through a data source from the service locator. Success yields ActivityTypeWrapper
 * with the tid, while a failure, a missing data source or a thrown exception yields Detached.
 */
package com.zalbetia.mxo.internal.identity

import com.zalbetia.mxo.internal.configuration.ConfigurationState
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import com.zalbetia.mxo.internal.systemcodes.SystemCodeIdentity
import datasource.DataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import app.logging3.Logger2
import request.TidRequest
import app.convert.Result2

/**
 * mapLatest cancels a still-running load when a newer Loaded state arrives, and flowOn moves this
 * upstream work onto the given dispatcher.
 */
public fun identityLoadTidEpic(epicDispatchers: CoroutineDispatchers): Epic =
    Epic { serviceLocator, actions, _ ->
        actions.filterIsInstance<ConfigurationState.Loaded>()
            .mapLatest { loadedState ->
                val dataSource = serviceLocator.locate(ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE) as? DataSource

                when (val response = dataSource?.load(TidRequest(loadedState.data.thinstance, loadedState.data.siteKey))) {
                    is Result2.Success -> IdentityAction.ActivityTypeWrapper(response.value?.tid, null)
                    is Result2.Failure -> {
                        val mxoException = response.error

                        IdentityAction.Detached(mxoException?.systemCode, mxoException?.cause)
                    }
                    // Reached when nothing usable as a DataSource is registered under the key,
                    // since the safe cast and safe call leave the response null.
                    null -> IdentityAction.Detached(SystemCodeIdentity.ERROR_LOADING_TID, null)
                }
            }
            .catch { exception ->
                // Fall back to the default logger when none is registered.
                val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2
                logger.log(exception)
                // Once catch emits this action the flow completes, so later configuration states
                // are no longer processed.
                emit(IdentityAction.Detached(SystemCodeIdentity.ERROR_LOADING_TID, exception))
            }
            .flowOn(epicDispatchers.dispatcher)
    }
