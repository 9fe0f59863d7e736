/*
 * Gives typed, null-tolerant access to the legacy services and the legacy notification manager.
 * Each getter runs only on a non-null locator and returns null when the lookup yields nothing or a
 * value of another type.
 */
package com.zalbetia.mxo.internal.services

import android.app.Activity
import com.zalbetia.mxo.internal.legacy.ActivityInteractionCallbacks
import com.zalbetia.mxo.internal.legacy.LegacyNotificationManager
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy.LEGACY_ALL_INTERACTIONS
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy.LEGACY_INTERACTIONS_RUNTIME_WEB_CACHE
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy.LEGACY_MXO_CONTEXT
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy.LEGACY_ONSCREEN_INTERACTIONS
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy.LEGACY_ONSCREEN_INTERACTIONS_MANAGER
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyOptimization.OPTIMIZATION_LEGACY_NOTIFICATION_MANAGER
import app.interaction.LegacyInteractionsContext
import app.interaction.RuntimeWebCache

internal val ServiceLocator?.interactionsRuntimeWebCache: RuntimeWebCache?
    get() = this?.locate(LEGACY_INTERACTIONS_RUNTIME_WEB_CACHE) as? RuntimeWebCache

/**
 * This getter and legacyOnScreenInteractions pass false as the second argument to locate; the
 * other getters use the one-argument form.
 */
internal val ServiceLocator?.legacyAllInteractions: LegacyInteractionsContext?
    get() = this?.locate(LEGACY_ALL_INTERACTIONS, false) as? LegacyInteractionsContext

internal val ServiceLocator?.legacyContext: ActivityInteractionCallbacks?
    get() = this?.locate(LEGACY_MXO_CONTEXT) as? ActivityInteractionCallbacks

internal val ServiceLocator?.legacyOnScreenInteractions: LegacyInteractionsContext?
    get() = this?.locate(LEGACY_ONSCREEN_INTERACTIONS, false) as? LegacyInteractionsContext

/**
 * The map cast is unchecked at runtime, so any located map passes this check whatever its key and
 * value types.
 */
internal val ServiceLocator?.legacyOnScreenInteractionsManager: MutableMap<Activity, LegacyInteractionsContext>?
    get() = this?.locate(LEGACY_ONSCREEN_INTERACTIONS_MANAGER) as? MutableMap<Activity, LegacyInteractionsContext>

internal val ServiceLocator?.optimizationLegacyNotificationManager: LegacyNotificationManager?
    get() = this?.locate(OPTIMIZATION_LEGACY_NOTIFICATION_MANAGER) as? LegacyNotificationManager
