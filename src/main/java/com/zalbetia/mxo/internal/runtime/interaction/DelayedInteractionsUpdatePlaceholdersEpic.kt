/*
 * Reacts to each ConfigurationAction.Updated by asking the delayed-interaction entity data source
 * to update its placeholders from the current configuration, and emits
 * DelayedInteractionAction.PlaceholdersUpdated only when that succeeds. The service locator
 * supplies both the data source and a logger on every action, and a missing logger falls back to
 * Logger.DEFAULT. Every other outcome is logged and then dropped by mapNotNull, and flowOn runs
 * the whole chain on the background dispatcher.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import dispatchers.CoroutineDispatchers
import epic.Epic
import interactions.EntityDataSource
import app.logging3.Logger2 as Logger
import app.convert.Result2 as Result
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import com.zalbetia.mxo.internal.configuration.ConfigurationAction
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDelayedInteraction

internal fun delayedInteractionsUpdatePlaceholdersEpic(epicDispatchers: CoroutineDispatchers): Epic = Epic { serviceLocator, actions, getState ->
    actions.filterIsInstance<ConfigurationAction.Updated>().mapNotNull {
        // State is read once per action, so the selector check and the three configuration values
        // passed below all come from the same snapshot.
        val state = getState()
        // When this selector yields false, the action is skipped without logging anything.
        if (!delayedInteractionSelector().invoke(state)) {
            return@mapNotNull null
        }

        val entityDataSource = serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_DELAYED_CUSTOMER_INTERACTION_ENTITY_DATA_SOURCE) as? EntityDataSource
        // A missing data source is only logged here; execution continues, so the null result below
        // is logged a second time as an update error.
        if (entityDataSource == null) {
            val serviceLogger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
            (serviceLogger ?: Logger.DEFAULT).log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, EntityDataSource::class.simpleName)
        }
        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT

        val updateResult = entityDataSource?.updatePlaceholders(
            ConfigurationSelectors.siteKeySelector().invoke(state),
            ConfigurationSelectors.thinstanceSelector().invoke(state),
            ConfigurationSelectors.touchpointSelector().invoke(state),
        )

        when (updateResult) {
            null -> {
                logger.log(SystemCodeDelayedInteraction.ERROR_UPDATE_PLACEHOLDERS, NullPointerException("Update Result"))
                null
            }
            is Result.Failure -> {
                // The error may be null, so each argument is read null-safely and may reach the
                // logger as null.
                logger.log(updateResult.error?.systemCode, updateResult.error?.cause, updateResult.error?.messageArgs)
                null
            }
            is Result.Success -> {
                logger.log(SystemCodeDelayedInteraction.UPDATED_PLACEHOLDERS, null, updateResult.value)
                DelayedInteractionAction.PlaceholdersUpdated
            }
        }
    }.flowOn(epicDispatchers.background)
}
