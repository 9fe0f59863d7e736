/*
 * Answers the legacy locator keys. LEGACY_MXO_CONTEXT builds an ActivityInteractionCallbacks from
 * the on-screen interactions manager, the store and the logger. The web cache, all-interactions
 * and on-screen keys are derived by locating that context again. The manager key returns
 * activityMap, which the context getter itself locates first, so building the context depends on
 * this factory answering the manager key.
 */
package com.zalbetia.mxo.internal.services

import android.annotation.SuppressLint
import android.app.Activity
import com.zalbetia.mxo.internal.legacy.ActivityInteractionCallbacks
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon.COMMON_LOGGER
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy.LEGACY_ALL_INTERACTIONS
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy.LEGACY_INTERACTIONS_RUNTIME_WEB_CACHE
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy.LEGACY_MXO_CONTEXT
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy.LEGACY_ONSCREEN_INTERACTIONS
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy.LEGACY_ONSCREEN_INTERACTIONS_MANAGER
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState.STORE
import app.interaction.LegacyInteractionsContext
import app.interaction.RuntimeWebCache
import app.interaction.ActivityMap as activityMap
import app.logging3.Logger2
import store.Store

@SuppressLint("VisibleForTests")
internal class ServiceFactoryLegacy(private val serviceLocator: ServiceLocator) : ServiceLocator.ServiceFactory {
    /**
     * All three lookups resolve LEGACY_MXO_CONTEXT. An ActivityInteractionCallbacks serves as both the
     * all-interactions context and the web cache. The on-screen context is its currentTracker,
     * which is null when no context is located.
     */
    private fun getAllInteractions(): LegacyInteractionsContext? =
        serviceLocator.locate(LEGACY_MXO_CONTEXT) as? ActivityInteractionCallbacks

    private fun getOnScreenInteractions(): LegacyInteractionsContext? =
        (serviceLocator.locate(LEGACY_MXO_CONTEXT) as? ActivityInteractionCallbacks)?.currentTracker

    private fun getRuntimeWebCache(): RuntimeWebCache? =
        serviceLocator.locate(LEGACY_MXO_CONTEXT) as? ActivityInteractionCallbacks

    /**
     * Builds a new context on each read and returns null when the manager is missing or is not a
     * map. The cast to MutableMap<Activity, LegacyInteractionsContext> is unchecked because of
     * generic erasure, so only the map type is tested.
     */
    private val thunderheadContext: ActivityInteractionCallbacks?
        get() {
            val interactionsManager = serviceLocator.locate(LEGACY_ONSCREEN_INTERACTIONS_MANAGER)
                    as? MutableMap<Activity, LegacyInteractionsContext> ?: return null
            val logger = serviceLocator.locate(COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
            val store = serviceLocator.locate(STORE) as? Store ?: Store.empty
            return ActivityInteractionCallbacks(
                store,
                interactionsManager,
                logger
            )
        }

    /**
     * A key of another enum casts to null and yields null. The manager key returns the activityMap
     * object itself, not a built instance.
     */
    override fun create(key: ServiceLocator.Key): Any? = when (key as? ServiceLocatorKeyLegacy) {
        LEGACY_MXO_CONTEXT -> thunderheadContext
        LEGACY_INTERACTIONS_RUNTIME_WEB_CACHE -> getRuntimeWebCache()
        LEGACY_ONSCREEN_INTERACTIONS_MANAGER -> activityMap
        LEGACY_ONSCREEN_INTERACTIONS -> getOnScreenInteractions()
        LEGACY_ALL_INTERACTIONS -> getAllInteractions()
        null -> null
    }
}
