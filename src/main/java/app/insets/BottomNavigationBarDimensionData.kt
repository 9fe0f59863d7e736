/*
 * Holds bottom navigation bar bounds and size as a DimensionData.
 */
package app.insets

data class BottomNavigationBarDimensionData constructor(
    override val bounds: Bounds?,
    override val rectangle: Rectangle?
) : DimensionData()
