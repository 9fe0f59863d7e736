package store

/**
 * Something that observes the store's state and can be cut loose from it.
 */
interface StateObserver {
    fun disconnect()
}
