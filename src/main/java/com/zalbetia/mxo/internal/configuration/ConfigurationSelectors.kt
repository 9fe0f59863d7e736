/*
 * Derives configuration values and validity flags from the app's map state through a chain of
 * selectors. The root selector casts the state and converts it, and each later selector maps or
 * combines earlier ones. Null at any level flows through as null or a fallback such as an empty
 * string or Mode.USER.
 */
package com.zalbetia.mxo.internal.configuration

import java.net.URI
import store.MapState as AppState
import selector.Selector
import combined.CombinedSelector
import mapped.MappedSelector

internal object ConfigurationSelectors {
    private val root = Selector { (it as AppState?)?.toConfigurationState() }
    val configuration =
        MappedSelector.map(root) { (it as ConfigurationState?)?.configuration }
    val thinstance =
        MappedSelector.map(configuration) { it?.thinstance }
    val siteKey =
        MappedSelector.map(configuration) { it?.siteKey }
    val touchpointUri =
        MappedSelector.map(configuration) { it?.touchpoint?.uri }
    val touchpoint =
        MappedSelector.map(configuration) { it?.touchpoint }
    val mode =
        CombinedSelector.combine(configuration) { it?.mode ?: Mode.USER }
    val rawSiteKey =
        CombinedSelector.combine(siteKey) { it?.value ?: "" }
    private val thinstanceUrl =
        CombinedSelector.combine(thinstance) { it?.value?.toString() ?: "" }
    private val thinstanceIsValid =
        CombinedSelector.combine(thinstance) {
            val uri = it?.value
            uri != null && uri.toString().isNotEmpty() && uri.scheme != null && uri.scheme != "http" && !uri.authority.isNullOrEmpty()
        }

    // Touchpoints without a scheme get the android scheme; empty ones map to null.
    val touchpointWithAndroidScheme =
        MappedSelector.map(touchpointUri) { uri ->
            when {
                uri == null -> null
                // An empty URI has neither path nor authority, so it yields null before the scheme
                // check.
                uri.path.isNullOrEmpty() && uri.authority.isNullOrEmpty() -> null
                !uri.scheme.isNullOrEmpty() -> uri
                else -> URI.create("android://$uri")
            }
        }
    private val touchpointIsValid =
        CombinedSelector.combine(touchpointWithAndroidScheme) { it != null }
    val isValid =
        CombinedSelector.combine(rawSiteKey, touchpointIsValid, thinstanceIsValid) { k, t, i ->
            k.isNotEmpty() && t && i
        }
    /**
     * True only when all three are absent together, unlike isValid, which needs all three valid.
     */
    val hasMissingParameters =
        CombinedSelector.combine(rawSiteKey, touchpointIsValid, thinstance) { k, t, i ->
            k.isEmpty() && !t && (i == null || i.value.toString().isEmpty())
        }

    val touchpointHost =
        CombinedSelector.combine(touchpointWithAndroidScheme) { it?.host }

    val thinstanceAuthority =
        MappedSelector.map(thinstance) { it?.value?.authority }
}
