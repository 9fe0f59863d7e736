package app.phoneconfig

/**
 * The orientation of the device's screen.
 */
enum class Orientation {
    PORTRAIT,
    LANDSCAPE,
}
