/*
 * Derives app-install readiness and request data from the shared app state as composable
 * selectors. A private base selector maps the state to AppInstallState, and small selectors read
 * its fields, falling back to 0 or false when there is no state. Public selectors combine these
 * with configuration, device, identity, network, opt-out and interaction-map selectors. One builds
 * the realtime customer interaction payload; the others decide whether install data is available,
 * whether the install interaction is allowed, and whether it can be sent now.
 */
package com.zalbetia.mxo.internal.runtime.appinstall

import sdkmode.sdkModeAllowed
import store.MapState as AppState
import selector.Selector
import combined.CombinedSelector
import mapped.MappedSelector
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.releaseCurrentlySelectedId
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.configuration.sdkMode
import com.zalbetia.mxo.internal.identity.IdentitySelectors
import com.zalbetia.mxo.internal.network.selectNetworkHasInternet as hasInternetSelector
import com.zalbetia.mxo.internal.optout.optOutIsTrue
import com.zalbetia.mxo.internal.runtime.deviceinformation.DeviceInformationSelectors
import app.interaction.CustomerInteractionData
import app.interaction.Interaction
import com.zalbetia.mxo.internal.runtime.interactionmap.InteractionMapSelectors
import java.net.URI
import java.util.Date

/**
 * Every selector here takes the same nullable AppState, so any of them can be evaluated against
 * one state snapshot.
 */
internal object AppInstallSelectors {

    /**
     * An internal property used as a base for all app install selectors to consume only.
     */
    private val stateSelector: Selector<AppState?, AppInstallState?> =
        Selector { given ->
            given.toAppInstallState()
        }

    private val appInstallTime: Selector<AppState?, Long> =
        CombinedSelector.combine(stateSelector) {
            // Zero stands for no recorded install time: appInstallDataAvailable treats it as
            // missing data, and the payload then sends a null date.
            it?.installTime ?: 0L
        }

    private val appInstallIsSending: Selector<AppState?, Boolean> =
        CombinedSelector.combine(stateSelector) {
            it?.isSending ?: false
        }

    private val appInstallSent: Selector<AppState?, Boolean> =
        CombinedSelector.combine(stateSelector) {
            it?.sent ?: false
        }

    private val appInstallIsLoading: Selector<AppState?, Boolean> =
        CombinedSelector.combine(stateSelector) {
            it?.isLoading ?: false
        }

    val appInstallDataAvailable: Selector<AppState?, Boolean> =
        CombinedSelector.combine(
            DeviceInformationSelectors.deviceInformationIsValidSelector,
            appInstallTime,
            ConfigurationSelectors.isValid,
        ) { deviceInfoAvailable, appInstallTime, isValid ->
            // Requires valid device information, a recorded install time and a valid configuration
            if (deviceInfoAvailable && appInstallTime != 0L && isValid) true else false
        }

    private val appInstallInteraction: Selector<AppState?, Interaction?> =
        MappedSelector.map(ConfigurationSelectors.touchpointWithAndroidScheme) {
            it?.let {
                try {
                    Interaction(URI("$it/mxo-app-install"))
                } catch (exception: Exception) {
                    null
                }
            }
        }

    val appInstallCustomerInteractionData: Selector<AppState?, CustomerInteractionData?> =
        MappedSelector.map(
            appInstallInteraction,
            ConfigurationSelectors.siteKey,
            DeviceInformationSelectors.deviceInformationForInteractionRequestSelector,
            IdentitySelectors.identityTidSelector,
            releaseCurrentlySelectedId,
            appInstallTime,
        ) { interaction, siteKey, deviceInformation, identity, entityId, appInstallTime ->
            if (interaction != null && siteKey != null) {
                // The arguments are positional. The three nulls leave those fields of the request
                // unset, and the install time becomes a Date only when it is non-zero.
                CustomerInteractionData.RealtimeCustomerInteractionData(
                    interaction,
                    siteKey,
                    deviceInformation,
                    identity,
                    null,
                    entityId,
                    null,
                    null,
                    if (appInstallTime != 0L) Date(appInstallTime) else null,
                )
            } else {
                // Without an interaction or a site key there is nothing addressable to send, so no
                // payload is produced.
                null
            }
        }

    /**
     * The install interaction must be present in the interaction map, and the map must have loaded
     * at least once. Before the first load, this stays false even when the interaction exists.
     */
    val appInstallIsAllowed: Selector<AppState?, Boolean> =
        CombinedSelector.combine(
            InteractionMapSelectors.interactionInMapSelector,
            appInstallInteraction,
            InteractionMapSelectors.hasLoadedOnceSelector,
        ) { isInMap, appInstallInteractionId, hasLoaded ->
            appInstallInteractionId != null && isInMap(appInstallInteractionId) && hasLoaded
        }

    /**
     * Every condition must hold. The sdk mode passes either as RUNTIME or through membership in
     * sdkModeAllowed, and an already-sent install blocks any resend.
     */
    val appInstallCanBeSent: Selector<AppState?, Boolean> =
        CombinedSelector.combine(
            optOutIsTrue,
            sdkMode,
            hasInternetSelector,
            appInstallSent,
            appInstallDataAvailable,
            appInstallIsAllowed,
        ) { isOptOut, sdkMode, hasInternet, isSent, dataAvailable, isAllowed ->
            (isOptOut == false) &&
                (sdkMode == SdkMode.RUNTIME || sdkMode in sdkModeAllowed) &&
                hasInternet &&
                dataAvailable &&
                isAllowed &&
                isSent == false
        }

    /**
     * @receiver The [AppState] that would be extracted + mapped to its internal [AppInstallState] counterpart.
     * @return The extracted + mapped [AppInstallState], or null when there is no state.
     *
     * @see [AppState]
     * @see [AppInstallState]
     */
    private fun AppState?.toAppInstallState(): AppInstallState? = this?.let(::appInstallStateFromAppState)
}
