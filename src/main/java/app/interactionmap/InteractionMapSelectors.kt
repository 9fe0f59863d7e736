/*
 * Derives interaction map values from the store's MapState through memoized selectors, each
 * composed from a root state selector or from selectors in other objects. They report whether the
 * map has loaded or been fetched and whether interactions are allowed given site config, SDK mode
 * and activity. Some expose a predicate that checks an interaction's URI path against the
 * configured tag patterns. Others assemble the InteractionMapDataSourceKey that
 * InteractionMapRetriever takes.
 */
package app.interactionmap

import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import app.install.InstallStateFactory
import app.interaction.Interaction
import app.lifecycle2.ActivityProvider
import app.memo.memoize1
import app.memo.memoize2
import app.memo.memoize3
import app.memo.memoize6
import app.release.ReleaseStateSelectors
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors
import app.release.Touchpoint
import selector.Selector
import com.zalbetia.mxo.internal.runtime.interactionmap.InteractionMapState
import store.MapState

@Suppress("TooManyFunctions")
internal object InteractionMapSelectors {
    /**
     * Root of the map-state chain; it yields null when the store has no MapState.
     */
    private val stateSelector = Selector(::getState)

    val mapConfigSelector =
        memoize1(stateSelector) { state -> state?.interactionMap }

    /**
     * The map's name feeds requestSelector, which sends it as the request ETag outside preview
     * mode.
     */
    private val mapKeySelector =
        memoize1(mapConfigSelector) { map -> map?.name }

    /**
     * Enabled means the map has loaded at least once; false while state is null.
     */
    val enabledSelector =
        memoize1(stateSelector) { state -> state?.hasLoadedOnce ?: false }

    private val activeSelector =
        memoize1(stateSelector) { state -> state?.hasFetchedOnce ?: false }

    private val wildcardAllowedSelector =
        memoize1(mapConfigSelector) { interactionMap ->
            interactionMap?.let {
                it.tags?.contains(ConfiguredInteraction("/.*/?"))
            } ?: false
        }

    /**
     * Trace: runtime true and enabled false gives true whatever the activity; runtime true and
     * enabled true needs an activity; runtime false always gives false.
     */
    private val allowedSelector =
        memoize3(enabledSelector, ActivityProvider.activitySelector, SdkModeSelectors.isRuntimeMode) { enabled, activity, runtime ->
            runtime && (!enabled || activity)
        }

    /**
     * The site config must be enabled; after that, preview mode allows interactions even when
     * allowedSelector is false.
     */
    val interactionAllowedSelector =
        memoize3(SiteConfigSelectors.isEnabledSelector, SdkModeSelectors.isPreviewMode, allowedSelector) { siteEnabled, preview, allowed ->
            siteEnabled && (preview || allowed)
        }

    val bothSelector =
        memoize2(SiteConfigSelectors.isEnabledSelector, InstallStateFactory.installStateSelector) { enabled, installed -> enabled && installed }

    val andSelector =
        memoize2(SiteConfigSelectors.isEnabledSelector, SdkModeSelectors.isRuntimeMode) { enabled, installed -> enabled && installed }

    /**
     * Yields a predicate over interactions: null tags allow everything, while an empty tag list
     * allows nothing because any finds no match.
     */
    val pathAllowedSelector =
        memoize2(wildcardAllowedSelector, mapConfigSelector) { wildcard, map ->
            { interaction: Interaction ->
                val tags = map?.tags

                if (wildcard || tags == null)
                    true
                else {
                    // A null URI or path makes matches return false for every tag, so the
                    // interaction is refused unless the wildcard or null tags apply.
                    val path = interaction.uri?.path
                    tags.any { it.value.matches(path) }
                }
            }
        }

    /**
     * Compiles the tag as a regex on each call, and the pattern must match the whole path:
     * "/shop/.*" matches "/shop/cart" but not "/home/shop". An invalid pattern is rethrown as
     * MxoException with the path, the pattern and the message.
     */
    private fun String.matches(against: String?): Boolean {
        if (against == null) return false
        return try {
            toRegex().matches(against)
        } catch (e: Exception) {
            throw MxoException(e, SystemCodeInteractionMap.ERROR_CHECKING_ALLOWED, against, this, e.message.orEmpty())
        }
    }

    /**
     * Builds the InteractionMapDataSourceKey from the thinstance, touchpoint, site key, current release and eTag.
     * The eTag is left out in preview mode.
     * @return InteractionMapDataSourceKey
     */
    val requestSelector =
        memoize6(
            SiteConfigSelectors.urlSelector,
            SiteConfigSelectors.normalizedUriSelector,
            SiteConfigSelectors.siteSelector,
            ReleaseStateSelectors.currentItem,
            mapKeySelector,
            SdkModeSelectors.isPreviewMode,
        ) { thinstance, touchPointUrl, siteKey, currentRelease, eTag, isPreviewMode ->
            InteractionMapDataSourceKey(
                thinstance = thinstance,
                siteKey = siteKey,
                touchpoint = touchPointUrl?.let { uri ->
                    Touchpoint(uri = uri)
                },
                eTag = if (isPreviewMode) null else eTag?.let(::ETag),
                releaseId = currentRelease?.id,
            )
        }

    private fun getState(state: MapState?): InteractionMapState? =
        state?.state
}
