/*
 * Height and width pair; an omitted side defaults to -9999999.
 */
package app.insets

data class Rectangle constructor(val height: Int = -9999999, val width: Int = -9999999)
