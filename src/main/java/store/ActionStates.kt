package store

/**
 * What an epic emits when a handled action leads to no change: the store's reducers pass these by.
 */
object ActionStates {
    object NoChange

    object IdleState
}
