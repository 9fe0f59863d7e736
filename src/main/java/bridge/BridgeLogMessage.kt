package bridge

import kotlin.jvm.functions.Function0

/**
 * Passed to loggers as a function; the prefixed text is built on invoke.
 */
class BridgeLogMessage(private val message: String) : Function0<String> {
  override fun invoke(): String {
    return "MXO BridgeService: $message"
  }
}
