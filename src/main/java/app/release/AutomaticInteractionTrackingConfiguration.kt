/*
 * Holds three flags, all false by default, that each switch off one kind of automatic interaction
 * tracking.
 */
package app.release

data class AutomaticInteractionTrackingConfiguration(
    val isInteractionTrackingDisabled: Boolean = false,
    val isOutboundLinkTrackingDisabled: Boolean = false,
    val isWebViewUrlInteractionTrackingDisabled: Boolean = false,
)
