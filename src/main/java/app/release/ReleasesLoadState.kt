/*
 * Release loading outcome: Loading, success with the release list, or failure with a system code
 * and cause.
 */
package app.release

import app.logging3.SystemCode

sealed class ReleasesLoadState {
    object Loading : ReleasesLoadState()
    data class ReleasesLoadSuccess(val releases: List<ReleaseData>) :
        ReleasesLoadState()
    data class ReleasesLoadFailure(val systemCode: SystemCode, val throwable: Throwable) :
        ReleasesLoadState()
}
