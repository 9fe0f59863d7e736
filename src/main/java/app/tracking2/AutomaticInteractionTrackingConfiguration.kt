/*
 * Holds three switches that turn off automatic interaction, outbound-link and web-view interaction
 * tracking. The constructor is private, so instances come only from the nested Builder. The
 * Builder keeps each switch as a nullable Boolean, can be seeded from an existing configuration to
 * copy and change it, and build() turns each null into false. equals and hashCode compare all
 * three values, so two configurations built separately with the same switches are equal and hash
 * alike.
 */
package app.tracking2

import java.util.Objects

class AutomaticInteractionTrackingConfiguration private constructor(
    val disableInteractionTracking: Boolean,
    val disableOutboundLinkTracking: Boolean,
    val disableWebViewInteractionTracking: Boolean,
) {
    companion object
    
    class Builder {
        private var disableInteractionTracking: Boolean? = null
        private var disableOutboundLinkTracking: Boolean? = null
        private var disableWebViewInteractionTracking: Boolean? = null
        
        /**
         * A null config leaves all three switches unset, and build() reads them as false.
         */
        constructor(config: AutomaticInteractionTrackingConfiguration?) {
            disableInteractionTracking = config?.disableInteractionTracking
            disableOutboundLinkTracking = config?.disableOutboundLinkTracking
            disableWebViewInteractionTracking = config?.disableWebViewInteractionTracking
        }
        
        constructor() : this(config = null)
        
        /**
         * Passing null clears an earlier value, so build() falls back to false. apply returns this
         * Builder for chaining.
         */
        fun setDisableInteractionTracking(disableInteractionTracking: Boolean?) = apply {
            this.disableInteractionTracking = disableInteractionTracking
        }
        
        fun setDisableOutboundLinkTracking(disableOutboundLinkTracking: Boolean?) = apply {
            this.disableOutboundLinkTracking = disableOutboundLinkTracking
        }
        
        fun setDisableWebViewInteractionTracking(disableWebViewInteractionTracking: Boolean?) = apply {
            this.disableWebViewInteractionTracking = disableWebViewInteractionTracking
        }
        
        /**
         * For example, Builder().setDisableOutboundLinkTracking(true).build() yields false, true,
         * false.
         */
        fun build() = AutomaticInteractionTrackingConfiguration(
            disableInteractionTracking = disableInteractionTracking ?: false,
            disableOutboundLinkTracking = disableOutboundLinkTracking ?: false,
            disableWebViewInteractionTracking = disableWebViewInteractionTracking ?: false
        )
    }
    
    override fun equals(other: Any?): Boolean =
        (other is AutomaticInteractionTrackingConfiguration)
            && disableInteractionTracking == other.disableInteractionTracking
            && disableOutboundLinkTracking == other.disableOutboundLinkTracking
            && disableWebViewInteractionTracking == other.disableWebViewInteractionTracking
    
    override fun hashCode(): Int = Objects.hash(
        disableInteractionTracking,
        disableOutboundLinkTracking,
        disableWebViewInteractionTracking,
    )
    
    /**
     * trimIndent drops the blank first and last lines and the shared indentation, so the name line
     * starts at column zero, the fields are indented four spaces and each value is in single
     * quotes.
     */
    override fun toString() = """
            MXOAutomaticInteractionTrackingConfiguration(
                disableInteractionTracking='$disableInteractionTracking',
                disableOutboundLinkTracking='$disableOutboundLinkTracking',
                disableWebViewInteractionTracking='$disableWebViewInteractionTracking',
            )
        """.trimIndent()
    
}
