/*
 * Derives interaction values from the app state and builds a selector that turns an interaction
 * whose URI lacks a scheme or authority into one resolved against the configured touchpoint URI;
 * absolute URIs pass through unchanged.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import store.MapState as AppState
import selector.Selector
import combined.CombinedSelector
import mappedselector.mapped
import java.net.URI

private val interactionState: Selector<AppState, InteractionState?> = Selector { toInteractionState(it) }

private val interactionLastResult: Selector<AppState, Pair<CustomerInteractionData, BrandInteractionData>?> =
    interactionState.mapped { it?.lastInteractionData }

val interactionWithTouchpoint: Selector<AppState, (Interaction?) -> Interaction?> =
    CombinedSelector.combine(
        ConfigurationSelectors.touchpointWithAndroidScheme
    ) { touchpointUri ->
        { interaction ->
            val localTouchpointUri = touchpointUri
            // A null interaction or URI gives null, and so does a relative URI when no touchpoint
            // is configured.
            interaction?.uri?.let { interactionUri ->
                if ((interactionUri.authority?.isEmpty() != false) || (interactionUri.scheme?.isEmpty() != false)) { // handle relative uri...
                    localTouchpointUri?.let { touchpoint ->
                        Interaction(
                            touchpoint.resolve(
                                if (interactionUri.path?.startsWith("/") == true) interactionUri else URI("/$interactionUri")
                            )
                        )
                    }
                } else interaction
            }
        }
    }

private fun toInteractionState(appState: AppState?): InteractionState? =
    appState?.let { map(it) }
