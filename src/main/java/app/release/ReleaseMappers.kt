/*
 * Maps a release's type to the SDK preview mode, with in-the-works and archived releases sharing
 * PREVIEW_WORKS.
 */
package app.release


import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
fun ReleaseData.toPreviewType(): DesignTimeMode {
    return when (this.releaseType) {
        PreviewTarget.IN_THE_WORKS,
        PreviewTarget.ARCHIVED,
        -> DesignTimeMode.PREVIEW_WORKS

        PreviewTarget.LAUNCHPAD -> DesignTimeMode.PREVIEW_LAUNCHPAD

        PreviewTarget.LIVE -> DesignTimeMode.PREVIEW_LIVE
    }
}
