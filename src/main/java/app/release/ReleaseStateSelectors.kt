/*
 * Derives read-only views of the release state held in a MapState. A root selector extracts the
 * ReleaseState, and a selector for its loaded release list feeds lookups by release type.
 * currentItem joins that list with SdkModeSelectors.mode to pick the release that matches the
 * active mode. A null state or list flows through as null or false rather than failing.
 */
package app.release

import app.memo.memoize1
import com.zalbetia.mxo.internal.configuration.ReleaseState
import app.memo.memoize2
import selector.Selector
import store.MapState

object ReleaseStateSelectors {
    private val releaseStateRoot: Selector<MapState?, ReleaseState?> =
        Selector { mapState: MapState? -> state(mapState) }

    /**
     * A null map state short-circuits to null without calling getReleaseState.
     */
    private fun state(state: MapState?): ReleaseState? =
        state?.let { state.getReleaseState() }

    private val releaseStateList = memoize1(releaseStateRoot) { it?.loadedReleases }

    /**
     * Yields isLoadingReleases, and false when there is no release state.
     */
    val enabledReleaseStates = memoize1(releaseStateRoot) { it?.isLoadingReleases ?: false }

    private val releaseStatesEmpty = memoize1(releaseStateList) { releases ->
        releases.isNullOrEmpty()
    }

    /**
     * Picks the first loaded release whose toPreviewType() equals the current SDK mode, and null
     * when the list is missing or nothing matches.
     */
    val currentItem = memoize2(releaseStateList, SdkModeSelectors.mode) { releases, mode ->
        releases?.find { it.toPreviewType() == mode } }
    @JvmStatic
    val currentItemIdString = memoize1(currentItem) { currentItem -> currentItem?.id?.toString().orEmpty() }

    val currentItemId = memoize1(currentItem) { currentItem ->
        currentItem?.id
    }

    private val inTheWorksItem = memoize1(releaseStateList) { releases ->
        releases?.find { it.releaseType == PreviewTarget.IN_THE_WORKS }
    }

    val launchpadItem = memoize1(releaseStateList) { releases ->
        releases?.find { it.releaseType == PreviewTarget.LAUNCHPAD }
    }

    val liveItem = memoize1(releaseStateList) { releases ->
        releases?.find { it.releaseType == PreviewTarget.LIVE }
    }

    /**
     * True only when the loaded list contains a release of type LAUNCHPAD. The two selectors below
     * follow the same rule for IN_THE_WORKS and LIVE.
     */
    val hasLaunchpadItemOrNull = memoize1(launchpadItem) { it != null }

    val hasInTheWorksItemOrNull = memoize1(inTheWorksItem) { it != null }

    val hasLiveItemOrNull = memoize1(liveItem) { it != null }

}
