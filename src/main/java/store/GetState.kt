package store

/**
 * Reads the store's current state.
 */
typealias GetState = () -> MapState
