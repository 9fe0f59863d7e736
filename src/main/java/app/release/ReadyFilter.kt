/*
 * True only for non-null configurations with web view URL interaction tracking disabled.
 */
package app.release

object ReadyFilter : (AutomaticInteractionTrackingConfiguration?) -> Boolean {
  override fun invoke(f: AutomaticInteractionTrackingConfiguration?): Boolean =
    f != null && f.isWebViewUrlInteractionTrackingDisabled
}
