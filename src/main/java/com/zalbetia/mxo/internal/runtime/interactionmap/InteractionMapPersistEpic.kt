/*
 * Turns each Persist action into a write of the current interaction map to the local source, keyed
 * by the priority data source key, but only while the persist-on-update setting in state is on.
 * mapLatest cancels an unfinished write when a newer Persist arrives. A missing local source is
 * logged and becomes a Failure action. A thrown error is logged, emitted as a Failure, and ends
 * the flow. flowOn runs the upstream work on the io dispatcher.
 */
package com.zalbetia.mxo.internal.runtime.interactionmap

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyInteractionMap
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import dispatchers.CoroutineDispatchers
import datasource.InteractionMapLocalSource
import epic.Epic
import epic.EpicResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import app.logging3.Logger2

/**
 * Epic for persisting local updates to the interaction map data-set.
 *
 * @param epicDispatchers The [CoroutineDispatchers] instance used to execute the epic.
 * @param logger The [Logger2] instance to send logs to.
 * @return The newly created [Epic] instance.
 */
fun interactionMapPersistEpic(epicDispatchers: CoroutineDispatchers, logger: Logger2): Epic =
  Epic { serviceLocator: ServiceLocator, actions, getState ->
    actions
      .filterIsInstance<InteractionMapAction.Persist>()
      .mapLatest {
        // The state is read once per action, so the setting, map and key all come from the same
        // snapshot.
        val state = getState()
        val config = InteractionMapSelectors.persistOnUpdateSelector(state)
        if (!config) {
          // With the setting off nothing is written or logged.
          return@mapLatest EpicResult.Skip
        } else {
          // as? gives null both when nothing is registered and when the service has another type.
          val localDataSource =
            serviceLocator.locate(ServiceLocatorKeyInteractionMap.INTERACTION_MAP_LOCAL_SOURCE) as? InteractionMapLocalSource
          if (localDataSource == null) {
            // Report the missing service through the common logger, falling back to the default one
            val serviceLogger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
            (serviceLogger ?: Logger2).c(
              SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
              null,
              InteractionMapLocalSource::class.simpleName
            )
          }
          val interactionMap = InteractionMapSelectors.interactionMapSelector(state)
          val key = InteractionMapSelectors.priorityDataSourceKeySelector(state)
          // Success is returned only after persist returns; an exception from persist skips it and
          // reaches catch below.
          return@mapLatest if (localDataSource !== null) {
            localDataSource.persist(key, interactionMap)
            logger.d(SystemCodeInteractionMap.PERSIST_SUCCESS)
            InteractionMapAction.Success
          } else {
            InteractionMapAction.Failure(SystemCodeInteractionMap.PERSIST_FAILURE, null)
          }
        }
      }
      .catch {
        // A null message is logged as an empty string.
        logger.c(SystemCodeInteractionMap.PERSIST_FAILURE, it, it.message ?: "")
        emit(InteractionMapAction.Failure(SystemCodeInteractionMap.PERSIST_FAILURE, it))
      }
      .flowOn(epicDispatchers.io)
  }
