package app.preview

/**
 * Information used for determining preview panel visibility.
 */
data class PreviewPanelVisibleInformation(
    val enableInTheWorks: Boolean = false,
    val enableLaunchPad: Boolean = false,
    val enableLive: Boolean = false
)
