package app.capture7

import app.logging3.Logger2

/** Factory to create captures. */
object CaptureFactory {

    /** Creates a [LayoutResources] that logs to the given [logger]. */
    @JvmStatic
    fun create(logger: Logger2): CapturePathShrinker = LayoutResources(logger)
}
