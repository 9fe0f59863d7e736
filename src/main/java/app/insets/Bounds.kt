package app.insets

/**
 * Edges of an area in pixels; -9999999 marks an edge that is unknown, as in [Rectangle].
 */
data class Bounds(val top: Int, val bottom: Int, val left: Int = -9999999, val right: Int = -9999999) {
    val height: Int get() = bottom - top
}

object BoundsFactory {
    fun create(top: Int, bottom: Int, left: Int, right: Int) = Bounds(top, bottom, left, right)

    /** Bounds of a bar across the screen, whose horizontal edges are not measured. */
    fun createVertical(top: Int, bottom: Int) = Bounds(top, bottom)
}

/** The system bars' insets of a window, in pixels. */
data class SystemInsets(val top: Int, val bottom: Int, val left: Int, val right: Int)
