package store

/**
 * Takes an action into the store; returns what the chain made of it.
 */
fun interface ActionDispatcher {
    fun dispatch(action: Any): Any

    operator fun invoke(action: Any): Any = dispatch(action)
}
