/*
 * Actions that drive the configuration-success state: a reset, or a new header or message text,
 * either of which may be null.
 */
package configurationsuccess

sealed class ConfigurationAction {
  object ResetAction : ConfigurationAction()

  data class HeaderAction(val header: CharSequence?) : ConfigurationAction() {
    override fun toString() = "SetConfigurationSuccessHeader(header=$header)"
  }

  data class MessageAction(val message: CharSequence?) : ConfigurationAction() {
    override fun toString() = "SetConfigurationSuccessMessage(message=$message)"
  }
}
