package store

/**
 * Something that observes the store's state and can be cut loose from it.
 */
interface StateObserver {
    fun disconnect()
}

/**
 * Cuts [observer] loose from the store when it is a [StateObserver] (a web view's client whose
 * view left the screen); anything else is left alone.
 */
fun update(observer: Any?) {
    (observer as? StateObserver)?.disconnect()
}
