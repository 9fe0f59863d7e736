package store

/**
 * Computes the next state of a slice from its current state (null when it has none) and an action.
 */
fun interface Reducer<S> {
    operator fun invoke(state: S?, action: Any): S?
}
