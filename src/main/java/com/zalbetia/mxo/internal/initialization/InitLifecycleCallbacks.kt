/*
 * Registers activity lifecycle and component callbacks on the Application, taking each callback
 * object from the service locator, and then tells the store that registration has finished. A
 * context that is not an Application skips every step, including the dispatch, and only logs an
 * info message.
 */
package com.zalbetia.mxo.internal.initialization

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import com.zalbetia.mxo.internal.identity.transfer.DeepLinkHandler
import com.zalbetia.mxo.internal.legacy.ActivityInteractionCallbacks
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import store.Store
import com.zalbetia.mxo.internal.systemcodes.SystemCodeActivityLifecycle
import com.zalbetia.mxo.internal.systemcodes.SystemCodePhoneConfiguration
import app.logging3.Logger2 as Logger

/**
 * Lookups run in a fixed order; the deep-link handler and legacy lookups fail silently, while the
 * two phone configuration lookups log a system code.
 */
fun mxoInitLifecycleCallbacks(context: Context, store: Store, logger: Logger) {
    // Register Lifecycle Callbacks
    (context as? Application)?.let { application ->
        ServiceLocator.instance?.locate(ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_DEEP_LINK_HANDLER)?.let {
            (it as? DeepLinkHandler as? Application.ActivityLifecycleCallbacks)?.let { callbacks ->
                application.registerActivityLifecycleCallbacks(callbacks)
            }
        }

        ServiceLocator.instance?.locate(ServiceLocatorKeyLegacy.LEGACY_MXO_CONTEXT)?.let {
            (it as? ActivityInteractionCallbacks)?.let {
                application.registerActivityLifecycleCallbacks(it)
            }
        }

        // The error is logged when the locator instance is missing, when the lookup returns null,
        // or when the object is not ActivityLifecycleCallbacks, because the inner let then yields
        // null.
        ServiceLocator.instance?.locate(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_ACTIVITY_LIFECYCLE_STATE_BINDER, false)
            ?.let {
                (it as? Application.ActivityLifecycleCallbacks)
                    ?.let { binder ->
                        application.registerActivityLifecycleCallbacks(binder)
                    }
            }
            ?: run { logger.logSystemCode(SystemCodeActivityLifecycle.ERROR_BINDING) }

        // The same failure cases apply here, but the cast is to ComponentCallbacks2 and
        // registration goes through registerComponentCallbacks.
        ServiceLocator.instance?.locate(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_STATE_BINDER, false)
            ?.let {
                (it as? ComponentCallbacks2)
                    ?.let { binder ->
                        application.registerComponentCallbacks(binder)
                    }
            }
            ?: run { logger.logSystemCode(SystemCodePhoneConfiguration.ERROR_BINDING) }

        // This is dispatched even when some lookups above failed, so it signals only that
        // registration was attempted.
        store.dispatch(InitializationState2.LifecycleCallbacksRegistered)
    } ?: logger.info { "Content provider context is not Application." }
}
