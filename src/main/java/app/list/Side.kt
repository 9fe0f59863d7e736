package app.list

/**
 * The side of a text view where a font icon is drawn.
 */
enum class Side {
    LEFT,
    RIGHT,
}
