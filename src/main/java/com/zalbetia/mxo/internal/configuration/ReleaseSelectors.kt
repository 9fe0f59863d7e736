@file:JvmName("ReleaseSelectors")

package com.zalbetia.mxo.internal.configuration

import store.MapState as AppState
import modes.toSdkMode
import nullableselection.combineNullable
import nullableselection.selectNullable
import selection.select
import selector.Selector

/**
 * Reads the [ReleaseState] out of the [AppState].
 */
private val releaseStateRoot = Selector { state: AppState? ->
    state?.toReleaseState()
}

/**
 * Returns all releases read from SDK storage.
 */
private val selectReleasesLoaded = releaseStateRoot.selectNullable { it?.releases }

/**
 * Returns true if releases are currently being downloaded, false otherwise.
 */
internal val selectReleasesAreLoading = releaseStateRoot.select {
    it?.isLoading ?: false
}

/**
 * Returns true if there is no release data in SDK storage, false otherwise.
 */
private val releasesAreNullOrEmpty = selectReleasesLoaded.select {
    it.isNullOrEmpty()
}

/**
 * Returns the [ConfigurationState] corresponding to the release from SDK storage that is currently targeted by an
 * SDK control. The current Sdk mode determines the targeted release.
 */
internal val releaseCurrentlySelected = selectReleasesLoaded.combineNullable(selectSdkMode) { releases, mode ->
    releases?.firstOrNull { it.toSdkMode() == mode }
}

/**
 * Returns the release ID corresponding to the ID targeted by an MXO Experiment (or feature) that correspond to the
 * current [SdkMode].
 */
internal val releaseCurrentlySelectedIdRaw = releaseCurrentlySelected.select {
    it?.id?.toString().orEmpty()
}

/**
 * Release ID
 */
internal val releaseCurrentlySelectedId = releaseCurrentlySelected.selectNullable { it?.id }

/**
 * Returns the [ConfigurationState] corresponding to the release from SDK storage with the type
 * [ReleaseType.IN_THE_WORKS].
 * Note: can return `null`.
 */
private val releaseInTheWorks = selectReleasesLoaded.selectNullable {
    it?.find { configuration ->
        configuration.releaseType == ReleaseType.IN_THE_WORKS
    }
}

/**
 * Returns the [ConfigurationState] corresponding to the release from SDK storage with the type
 * [ReleaseType.LAUNCHPAD].
 * Note: can return `null`.
 */
internal val releaseLaunchPad = selectReleasesLoaded.selectNullable {
    it?.find { configuration ->
        configuration.releaseType == ReleaseType.LAUNCHPAD
    }
}

/**
 * Returns the [ConfigurationState] corresponding to the release from SDK storage with the type
 * [ReleaseType.LIVE].
 * Note: can return `null`.
 */
internal val releaseLive = selectReleasesLoaded.selectNullable {
    it?.find { configuration ->
        configuration.releaseType == ReleaseType.LIVE
    }
}

/**
 * Return true if [releaseLaunchPad] exists.
 */
internal val releasesHasLaunchpad = releaseLaunchPad.select {
    it != null
}

/**
 * Return true if [releaseInTheWorks] Existe.
 */
internal val releasesHasInTheWorks = releaseInTheWorks.select {
    it != null
}

/**
 * Return true if [releaseLive] Existe.
 */
internal val releasesHasLive = releaseLive.select {
    it != null
}

private fun AppState?.toReleaseState(): ReleaseState? =
    this?.releaseState
