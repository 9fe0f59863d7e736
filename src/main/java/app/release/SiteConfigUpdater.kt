/*
 * Applies a new site configuration. It unregisters the runtime, interaction-map and design-time
 * services, dispatches ClearWorkspace with the configuration, then sets the SDK mode from the
 * state and dispatches Reset. The steps run in that order inside one try, and any exception is
 * rethrown as an MxoException with the configuration-update error code.
 */
package app.release

import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import epic.CaptureEpic
import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyInteractionMap
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import store.ActionDispatcher
import store.MapState

internal object SiteConfigUpdater {

    /**
     * Filled once with every key of the three key enums, and the same set is unregistered on each
     * update.
     */
    private val serviceKeys: MutableSet<ServiceLocator.Key> = mutableSetOf<ServiceLocator.Key>().apply {
        addAll(ServiceLocatorKeyRuntime.values())
        addAll(ServiceLocatorKeyInteractionMap.values())
        addAll(ServiceLocatorKeyDesignTime.values())
    }

    fun createUpdateEpic(config: Configuration?): CaptureEpic {
        return CaptureEpic { serviceLocator, dispatcher, getState ->
            applyConfigurationUpdate(config, serviceLocator, dispatcher, getState)
        }
    }

    private fun applyConfigurationUpdate(
        config: Configuration?,
        serviceLocator: ServiceLocator,
        dispatcher: ActionDispatcher,
        getState: () -> MapState
    ): Any? {
        try {
            // Remove all service registrations before dispatching the ClearWorkspace action
            serviceLocator.unregister(serviceKeys)

            // A null configuration is replaced by a default Configuration(), and the result of
            // this dispatch is what the epic returns.
            val result = dispatcher.dispatch(AppAction.ClearWorkspace(config ?: Configuration()))

            val state = getState()

            val userTypeSelector = SiteConfigSelectors.userTypeSelector(state)
            val isEnabledSelector = SiteConfigSelectors.isEnabledSelector(state)

            // Admin users get DESIGN_TIME_OFF only when the mode is RUNTIME or the site is not
            // enabled; otherwise their mode is left as it is. Every other access mode is switched
            // to RUNTIME.
            when {
                userTypeSelector === AccessMode.ADMIN -> {
                    val isDesignTimeMode = SdkModeSelectors.mode(state) === DesignTimeMode.RUNTIME
                    if (isDesignTimeMode || !isEnabledSelector) {
                        dispatcher.dispatch(SdkModeAction.SdkModeChange(DesignTimeMode.DESIGN_TIME_OFF))
                    }
                }
                else ->
                    dispatcher.dispatch(SdkModeAction.SdkModeChange(DesignTimeMode.RUNTIME))
            }

            dispatcher.dispatch(AppAction.Reset)

            return result
        } catch (e: Exception) {
            throw MxoException(e, SystemCodeConfiguration.ERROR_UPDATING_CONFIGURATION)
        }
    }
}
