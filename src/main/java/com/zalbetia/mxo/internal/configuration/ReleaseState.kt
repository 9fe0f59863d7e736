/*
 * Immutable release-loading state: a loading flag, optional error code and throwable, and loaded
 * releases.
 */
package com.zalbetia.mxo.internal.configuration

import app.release.ReleaseData as Release
import app.logging3.SystemCode

internal data class ReleaseState(
    val isLoadingReleases: Boolean = false,
    val loadingReleasesErrorCode: SystemCode? = null,
    val loadingReleasesError: Throwable? = null,
    val loadedReleases: List<Release>? = null
)
