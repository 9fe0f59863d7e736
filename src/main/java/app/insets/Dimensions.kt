/*
 * Bundles every measurement of one activity window into a single value. Each part may be null
 * except the raw window flags. The trailing getters only expose the same fields under shorter
 * names.
 */
package app.insets

data class Dimensions constructor(
        val statusBarDimensionData: StatusBarDimensions?,
        val contentDimensionData: ContentDimensions?,
        val actionBarDimensionData: ActionBarDimensions?,
        val windowInsets: SystemInsets?,
        val windowVisibleFrameBounds: Bounds?,
        val displayDimensionData: DisplayDimensions?,
        val windowFlags: Int,
        val bottomNavigationBarDimensionData: BottomNavigationBarDimensionData?
) {
    val statusBarDimensions get() = statusBarDimensionData
    val contentDimensions get() = contentDimensionData
    val displayDimensions get() = displayDimensionData
    val bottomNavigationBarDimensions get() = bottomNavigationBarDimensionData
}
