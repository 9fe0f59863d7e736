/*
 * Builds log text lazily and adds the bridge prefix.
 */
package bridge


class BridgeLogMessage(private val message: String) : () -> String {
  override fun invoke(): String {
    return "MXO BridgeService: $message"
  }
}
