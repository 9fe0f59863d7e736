package app.bridge

/**
 * The bridge that hands the SDK's events (its tid) to the companion SDK's event bus.
 */
interface SdkBridge {
    fun subscribe()

    fun unsubscribe()

    fun onEvent(vars: Any)

    /** Turns the bridge on, as its stored configuration asks. */
    fun enable() = subscribe()

    /** Turns the bridge off, as its stored configuration asks. */
    fun disable() = unsubscribe()

    /** Hands an event (a tid update) to the companion SDK. */
    fun send(event: Any) = onEvent(event)
}
