package store

/**
 * Something that can be cut loose from what it observes.
 */
interface DissolvingEntity {
    fun disconnect()
}
