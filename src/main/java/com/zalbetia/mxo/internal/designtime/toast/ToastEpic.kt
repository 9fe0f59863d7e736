/*
 * Turns each ShowToast action into a short toast on the current activity. Each message is
 * localized on the io dispatcher and shown on the main dispatcher, then mapped to
 * EpicResult.Nothing, while map and catch run on the default dispatcher. Services come from the
 * service locator for each action, and state is read through getState when each toast is shown.
 */
package com.zalbetia.mxo.internal.designtime.toast

import android.app.Activity
import android.widget.Toast
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.activitylifecycle.ActivityLifecycleSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import localization.Localization
import F7.LocalizationUtils
import app.logging3.Logger2 as Logger
import m7.Action
import store.MapState as AppState
import epic.Epic
import epic.EpicResult
import kotlinx.coroutines.flow.*

private fun buildToastPipeline(
    coroutineDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Action>,
    getState: () -> AppState
): Flow<EpicResult> = actions
    .filterIsInstance<Action.ShowToast>()
    .mapNotNull { action: Action.ShowToast ->
        val localization: Localization? =
            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOCALIZATION) as? Localization
        if (localization == null) {
            // Report the missing localization service; the lookup below still runs with null
            val logger: Logger =
                serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.Companion
            logger.error(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, Localization::class.simpleName)
        }
        // A null result is dropped by mapNotNull, so no toast follows for that action.
        LocalizationUtils.localize(localization, action.message)
    }.flowOn(coroutineDispatchers.io())
    .onEach { message ->
        val activity: Activity? = ActivityLifecycleSelectors.currentActivitySelector().invoke(getState())
        // With no current activity the message is skipped, but it still yields Nothing.
        activity?.let {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }.flowOn(coroutineDispatchers.main())
    .map { EpicResult.Nothing }
    .catch { throwable ->
        val logger: Logger =
            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.Companion
        // After catch logs the throwable the flow completes, so later actions are not handled.
        logger.log(throwable)
    }
    .flowOn(coroutineDispatchers.default)

/**
 * Each Epic run builds a new pipeline from the locator, actions and state getter it is given.
 */
fun createToastEpic(coroutineDispatchers: CoroutineDispatchers): Epic = Epic { serviceLocator, actions, getState ->
    buildToastPipeline(coroutineDispatchers, serviceLocator, actions, getState)
}
