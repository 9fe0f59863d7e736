package app.list

/**
 * Tells whether two items of a list are the same (or have the same contents).
 */
typealias ItemComparison<T> = (T, T) -> Boolean
