package app.interaction2

import app.capture3.CaptureAttributeConfigurationSummary
import app.convert.TokenValue
import app.epic.OptimizationPoint
import app.tracking.CaptureActivityConfigurationSummary
import datasource.Identifiable
import datasource.Identifier
import java.net.URI

/**
 * An interaction configuration.
 *
 * @property id Identifier.
 * @property name Name.
 * @property path Path.
 * @property captureAttributeSummaries Capture attribute summaries.
 * @property captureActivitySummaries Capture activity summaries.
 * @property optimizationPointsSummaries Optimization points summaries.
 * @property verifiedIfVisited Verify if visited.
 */
data class InteractionConfiguration(
    override val id: Identifier?,
    val name: TokenValue? = null,
    val path: URI? = null,
    val captureAttributeSummaries: List<CaptureAttributeConfigurationSummary> = emptyList(),
    val captureActivitySummaries: List<CaptureActivityConfigurationSummary> = emptyList(),
    val optimizationPointsSummaries: List<OptimizationPoint>? = null,
    val verifiedIfVisited: Boolean? = null
) : Identifiable {

    /** Builds instances of [InteractionConfiguration]. */
    class Builder(original: InteractionConfiguration?) {
        private var id: Identifier? = original?.id
        private var name: TokenValue? = original?.name
        private var path: URI? = original?.path
        /**
         * The lists stay null only without an original; build substitutes empty lists for them.
         */
        private var captureAttributeSummaries = original?.captureAttributeSummaries
        private var captureActivitySummaries = original?.captureActivitySummaries
        private var optimizationPointsSummaries = original?.optimizationPointsSummaries
        private var verifiedIfVisited = original?.verifiedIfVisited

        /** @return new instance. */
        fun build(): InteractionConfiguration {
            // Without an original and without setters, the result has a null id and empty summary
            // lists.
            return InteractionConfiguration(
                id,
                name,
                path,
                captureAttributeSummaries ?: emptyList(),
                captureActivitySummaries ?: emptyList(),
                optimizationPointsSummaries,
                verifiedIfVisited
            )
        }

        /**
         * Set the interaction name; leaves the current name unchanged if [name] is `null`.
         *
         * @param name New interaction name.
         */
        fun setName(name: String?): Builder {
            // Unlike setPath, an empty string is still stored as a name.
            if (name != null) {
                this.name = TokenValue(name)
            }
            return this
        }

        /**
         * Set the path from a string; leaves the current path unchanged if [path] is `null` or empty.
         *
         * @param path New path value.
         */
        fun setPath(path: String?): Builder {
            // URI.create throws IllegalArgumentException for a malformed string, leaving this
            // builder unchanged.
            if (!path.isNullOrEmpty()) {
                this.path = URI.create(path)
            }
            return this
        }
    }

    /** Two configurations are equal when their identifiers have the same string form. */
    override fun equals(other: Any?): Boolean {
        // Only the identifiers' string forms are compared; every other field is ignored, and two
        // configurations with null ids are equal.
        if (other !== this) {
            val otherConfiguration = other as? InteractionConfiguration ?: return false
            // Comparing toString() results lets different Identifier types match when their string
            // forms are equal.
            if (otherConfiguration.id?.toString() != id?.toString()) {
                return false
            }
        }
        return true
    }

    /** Hash consistent with [equals]: derived from the identifier's string form only. */
    override fun hashCode(): Int = id?.toString().hashCode()

    /** @property idString Identifier as a string or empty if `null`. */
    val idString: String get() = id?.toString().orEmpty()

    /** @property nameOrEmpty Name or empty if `null`. */
    val nameOrEmpty: String get() = name?.value.orEmpty()

    /** @property pathString Path as a string or empty if `null`. */
    val pathString: String get() = path?.toASCIIString().orEmpty()

    /** Identifier of an interaction backed by its string value. */
    @JvmInline
    private value class InteractionId(val value: String) : Identifier {
        // The raw value, as every identifier prints: the requests and equals read it.
        override fun toString(): String = value
    }

    companion object {

        /** Value representing the `id` for a new interaction. */
        @JvmField
        internal val newId: Identifier = InteractionId("NEW_ID")

        /**
         * Create a new builder.
         *
         * @param original Configuration to clone.
         */
        fun builder(original: InteractionConfiguration? = null): Builder {
            return Builder(original)
        }

        /**
         * Convert a string to an identifier.
         *
         * @param value To convert.
         * @return an identifier or `null` if [value] is `null`.
         */
        internal fun toId(value: String?): Identifier? {
            // Any string, including an empty one, is wrapped as is; "NEW_ID" yields an identifier
            // equal to newId.
            return value?.let { InteractionId(it) }
        }
    }
}
