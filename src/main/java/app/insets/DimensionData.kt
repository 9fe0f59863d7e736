package app.insets

/**
 * A measured part of the screen: where it lies and how big it is; either is null when it cannot
 * be measured.
 */
abstract class DimensionData {
    abstract val bounds: Bounds?
    abstract val rectangle: Rectangle?
}

data class StatusBarDimensions(override val bounds: Bounds?, override val rectangle: Rectangle?) : DimensionData()

data class ContentDimensions(override val bounds: Bounds?, override val rectangle: Rectangle?) : DimensionData()

data class ActionBarDimensions(override val bounds: Bounds?, override val rectangle: Rectangle?) : DimensionData()

data class DisplayDimensions(override val bounds: Bounds?, override val rectangle: Rectangle?) : DimensionData()
