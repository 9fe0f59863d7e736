/*
 * Turns lifecycle and phone-config actions into PhoneConfigAction.DimensionsUpdated. When an
 * activity becomes available, the resumed activity is measured; unavailability or a reset
 * publishes null, and all other actions are dropped.
 */
package com.zalbetia.mxo.internal.phoneconfiguration.dimensions

import app.logging3.Logger2 as Logger

import com.zalbetia.mxo.internal.activitylifecycle.ActivityLifecycleSelectors

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.mapNotNull

import epic.Epic

import lifecycle.LifecycleAction
import app.phoneconfig.PhoneConfigAction

@Suppress("FunctionName")
public fun phoneConfigDimensionsEpic(
    logger: Logger,
): Epic {
    // catch logs the failure and the flow then completes, so later actions are no longer mapped.
    return Epic { _, actions, getState ->
        actions.mapNotNull { action ->
            when (action) {
                is LifecycleAction.ActivityAvailable,
                -> {
                    // getDimensions suspends until its posted reads finish, so actions are handled
                    // one at a time. A null resumed activity yields DimensionsUpdated(null).
                    val activity = ActivityLifecycleSelectors.getActivityLifecycleResumedActivity()
                        .invoke(getState())
                    PhoneConfigAction.DimensionsUpdated(
                        getDimensions(activity),
                    )
                }

                is LifecycleAction.ActivityUnavailable,
                is PhoneConfigAction.Reset,
                -> {
                    PhoneConfigAction.DimensionsUpdated(
                        null,
                    )
                }

                else
                -> null
            }
        }.catch { failureCause: Throwable ->
            logger.error(failureCause)
        }
    }
}
