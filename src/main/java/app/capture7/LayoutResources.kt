package app.capture7

import app.logging3.Logger2

/**
 * The capture path service that the runtime registers.
 */
internal class LayoutResources(private val logger: Logger2) : CapturePathShrinker
