/*
 * True only for a non-null configuration with interaction tracking disabled.
 */
package app.release

object ActiveFilter : (AutomaticInteractionTrackingConfiguration?) -> Boolean {
  override fun invoke(f: AutomaticInteractionTrackingConfiguration?): Boolean =
    f != null && f.isInteractionTrackingDisabled
}
