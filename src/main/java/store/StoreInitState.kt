/*
 * A sealed type whose only case is the InitState singleton, which prints as "Init Store".
 */
package store

sealed class StoreInitState {
    object InitState : StoreInitState() {
        override fun toString() = "Init Store"
    }
}
