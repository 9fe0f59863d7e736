/*
 * Looks up the runtime capture-path shrinker, giving null when it is absent or of another type.
 */
package com.zalbetia.mxo.internal.services

import app.capture7.CapturePathShrinker

fun ServiceLocator?.getCapturePathShrinker(): CapturePathShrinker? =
    this?.locate(ServiceLocatorKeyRuntime.RUNTIME_CAPTURE_PATH_SHRINKER) as? CapturePathShrinker
