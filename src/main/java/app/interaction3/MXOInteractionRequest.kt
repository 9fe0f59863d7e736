/*
 * Request pairing an interaction with optional properties, assembled by a chaining builder that
 * starts from defaults.
 */
package app.interaction3

import java.net.URI

data class MXOInteractionRequest(
    val interaction: MXOInteraction,
    val properties: Map<String, Any?>?
) {

    class InteractionRequestBuilder {
        /**
         * Default that is kept unless setInteraction gets a non-null value.
         */
        private var interaction = MXOInteraction(URI.create("/"))
        private var properties: Map<String, Any?> = mapOf()

        fun setInteraction(interaction: MXOInteraction?) = apply { if (interaction != null) this.interaction = interaction }
        fun setProperties(properties: Map<String, Any?>?) = apply { if (properties != null) this.properties = properties}

        /**
         * Properties are never null here, because the builder starts with an empty map and ignores
         * null.
         */
        fun build() = MXOInteractionRequest(interaction, properties)
    }
}
