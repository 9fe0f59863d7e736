/*
 * Derives site configuration values from the store through a chain of memoized selectors, each
 * built on the one before it. The root selector reads the configuration state from MapState,
 * configSelector takes its configuration, and the others pick out the site key, the thinstance URL
 * or the touchpoint endpoint. The enabled and empty checks combine three derived values, so they
 * are recomputed only when one of those inputs changes.
 */
package app.release

import app.memo.memoize1
import app.memo.memoize3
import com.zalbetia.mxo.internal.configuration.ConfigurationState
import selector.Selector
import selector.getValue
import store.MapState
import java.net.URI

/**
 * Configuration selectors
 */
object SiteConfigSelectors {
    // Primary Selector with selectState
    private val SITE_KEY_SELECTOR = Selector(fun (mapState: MapState?): ConfigurationState? {
        return mapState?.let { state -> with(ConfigurationReducer) { state.getConfigurationState() } }
    })

    val configSelector = SITE_KEY_SELECTOR.memoize1 {
        it?.configuration
    }

    val urlSelector by configSelector.memoize1 {
        it?.thinstance
    }

    val siteSelector by configSelector.memoize1 {
        it?.siteKey
    }

    val endpointSelector by configSelector.memoize1 {
        it?.touchpoint?.uri
    }

    val clientSelector by configSelector.memoize1 {
        it?.touchpoint
    }

    /**
     * A missing mode, or a missing configuration, falls back to AccessMode.USER.
     */
    val userTypeSelector by configSelector.memoize1 {
        it?.mode ?: AccessMode.USER
    }

    val siteKeySelector by siteSelector.memoize1 { siteKey ->
        siteKey?.value ?: ""
    }

    private val urlStringSelector by urlSelector.memoize1 { url ->
        url?.uri?.toString() ?: ""
    }

    private val hasHostSelector by urlSelector.memoize1 { url ->
        // Requires a non-empty URI whose scheme is set and not "http" and whose authority is not empty
        url?.uri?.toString()?.isNotEmpty() == true && url.uri.scheme != null &&
                url.uri.scheme != "http" && url.uri.authority?.isNotEmpty() == true
    }

    val normalizedUriSelector by endpointSelector.memoize1 { uri: URI? ->
        if (uri == null) {
            null
        } else if (uri.path.isNullOrEmpty() && uri.authority.isNullOrEmpty()) {
            null
        } else if (!uri.scheme.isNullOrEmpty()) {
            uri
        } else {
            URI.create("android://$uri")
        }
    }

    private val hasSchemeSelector by normalizedUriSelector.memoize1 { uri ->
        uri?.scheme != null
    }

    /**
     * hasScheme comes from the normalized touchpoint endpoint while hasHost comes from the
     * thinstance URL, so both sources must be set, along with a non-empty site key, for the site
     * to count as enabled.
     */
    val isEnabledSelector = memoize3(siteKeySelector, hasSchemeSelector, hasHostSelector)
        { key: String, hasScheme: Boolean, hasHost: Boolean ->
        // siteKey and a "valid" protocol in io URL and a "valid" authority in io URL
        key.isNotEmpty() && hasScheme && hasHost
    }

    val isEmptySelector = memoize3(siteKeySelector, hasSchemeSelector, urlSelector)
    { key: String, hasScheme: Boolean, url: Thinstance? ->
        // no siteKey and no "valid" protocol in io URL and no io URI string
        key.isEmpty() && !hasScheme && (url == null || url.uri.toString().isEmpty())
    }

    val hostSelector by normalizedUriSelector.memoize1 { uri ->
        uri?.host ?: ""
    }

    val authoritySelector by urlSelector.memoize1 { url ->
        url?.uri?.authority
    }

    fun isEmptySelector(state: MapState?) = isEmptySelector.invoke(state)
}
