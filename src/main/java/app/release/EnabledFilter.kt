/*
 * True only for a non-null configuration whose outbound link tracking is disabled.
 */
package app.release

object EnabledFilter : (AutomaticInteractionTrackingConfiguration?) -> Boolean {
  override fun invoke(f: AutomaticInteractionTrackingConfiguration?): Boolean =
    f != null && f.isOutboundLinkTrackingDisabled
}
