package layout

/**
 * The layout information that a screen element of the admin mode carries.
 */
interface LayoutInfo
