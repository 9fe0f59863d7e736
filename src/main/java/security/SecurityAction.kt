package security

/**
 * Security actions.
 */
internal sealed class SecurityAction {

  /**
   * Success.
   */
  object Success : SecurityAction()

  /**
   * Failure.
   */
  object Failure : SecurityAction()

  /**
   * Idle.
   */
  internal object Idle : SecurityAction()
}
