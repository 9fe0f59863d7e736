package app.capture7

/**
 * The runtime service that the capture points' paths are handed to.
 */
interface CapturePathShrinker
