/*
 * Selectors read interaction data out of the map-based store state. One rebuilds an interaction's
 * URI against the site's normalized base URI, and the other pulls out the last exchanged customer
 * and brand data pair.
 */
package app.interaction

import app.memo.memoize1
import app.release.SiteConfigSelectors
import selector.Selector
import com.zalbetia.mxo.internal.runtime.interaction.InteractionState
import store.MapState
import java.net.URI

private val interactionStateSelector = Selector { state: MapState? ->
    state?.getInteractionState()
}

// Resolves an interaction's relative URI against the base URI; absolute URIs pass through unchanged.
val stateSelector = memoize1(SiteConfigSelectors.normalizedUriSelector) { baseUri: URI? ->
    { interaction: Interaction? ->
        interaction?.uri?.run {
            when {
                // A URI with both authority and scheme is already absolute, so the original
                // interaction object is returned.
                !authority.isNullOrEmpty() && !scheme.isNullOrEmpty() -> interaction
                // A relative URI with no base URI yet yields null, which callers treat as
                // unresolvable.
                baseUri == null -> null
                else -> Interaction(
                    baseUri.resolve(
                        let { uri: URI ->
                            if (uri.path?.startsWith("/") != true) URI("/$uri") else uri
                        }
                    )
                )
            }
        }
    }
}

private val stateDataSelector = memoize1(interactionStateSelector) { state: InteractionState? ->
    state?.lastInteractionData
}
