/*
 * Clears the shared preferences file named by each String action, using the Context found through
 * the service locator, and drops all other actions. Clearing runs on the io dispatcher, and every
 * name emits EpicResult.Cleared, even when clearing was skipped or failed.
 */
package com.zalbetia.mxo.internal.preferences

import android.content.Context
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import com.zalbetia.mxo.internal.systemcodes.SystemCodePreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.logging3.Logger2
import dispatchers.CoroutineDispatchers
import epic.Epic
import epic.EpicResult

fun createPreferencesClearEpic(dispatchers: CoroutineDispatchers, logger: Logger2): Epic {
    // The Epic only forwards the locator and action stream, so nothing is cleared until the
    // returned flow is collected.
    return Epic { locator, actions, function -> clearPreferences(dispatchers, logger, locator, actions, function) }
}

// Clears every named shared preferences file on the dispatcher, logging when it cannot be reached.
private fun clearPreferences(
    dispatchers: CoroutineDispatchers,
    logger: Logger2,
    serviceLocator: ServiceLocator,
    actions: Flow<Any?>,
    function: () -> Any?
): Flow<EpicResult> {
    return actions.filterIsInstance<String>().onEach { preferencesName ->
            try {
                val located = serviceLocator?.locate(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT)
                // A located object that is not a Context counts as missing, so the null chain
                // below ends in the NULL_PREFERENCES log.
                val context = if (located is Context) located else null
                val sharedPreferences = context?.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                val editor = sharedPreferences?.edit()
                val clearedEditor = if (editor != null) editor.clear()
                else null

                if (clearedEditor != null) clearedEditor.apply()
                else logger.log(SystemCodePreferences.NULL_PREFERENCES, null, preferencesName)
            } catch (e: Exception) {
                // The error is logged with the name and swallowed, so the flow goes on.
                logger.log(SystemCodePreferences.ERROR_CLEARING_SHARED_PREFERENCES_NAMED, e, preferencesName)
            }
        }.flowOn(dispatchers.io).map<String, EpicResult> { EpicResult.Cleared }
}
