package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers that the SDK's epics, presenters and jobs run on: [io] for blocking
 * work, [dispatcher] for the rest, [main] for the UI.
 */
open class CoroutineDispatchers(
    val io: CoroutineDispatcher = Dispatchers.IO,
    val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    val main: CoroutineDispatcher = Dispatchers.Main,
) {
    fun io(): CoroutineDispatcher = io

    fun dispatcher(): CoroutineDispatcher = dispatcher

    fun coroutineDispatcher(): CoroutineDispatcher = dispatcher

    fun main(): CoroutineDispatcher = main

    fun epic(): CoroutineDispatcher = dispatcher

    fun scopeContext(): CoroutineDispatcher = dispatcher

    val epicDispatcher: CoroutineDispatcher get() = dispatcher

    fun epicDispatcher(): CoroutineDispatcher = dispatcher

    val background: CoroutineDispatcher get() = io

    fun backgroundDispatcher(): CoroutineDispatcher = io

    /**
     * The shared instance, registered in the service locator and used where none is registered.
     */
    companion object : CoroutineDispatchers() {
        @JvmField
        val DEFAULT: CoroutineDispatchers = this

        @JvmField
        val instance: CoroutineDispatchers = this

        val default: CoroutineDispatchers get() = this

        @get:JvmName("getDefaultInstance")
        val Default: CoroutineDispatchers get() = this

        val DefaultDispatchers: CoroutineDispatchers get() = this
    }
}
