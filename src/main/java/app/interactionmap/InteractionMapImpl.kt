/*
 * A serializable TagSet that holds configured interactions and an entity tag, exposing them as
 * tags and name, with equality and hashing based on both fields.
 */
package app.interactionmap

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property configuredInteractions Collection of configured interactions
 * @property eTag Entity tag of the interaction map.
 */
@Serializable
@SerialName("InteractionMapImpl")
class InteractionMapImpl(
    val configuredInteractions: Collection<ConfiguredInteraction>? = null,
    val eTag: ETag? = null
) : TagSet {
    override fun getTags(): Collection<ConfiguredInteraction>? = configuredInteractions

    /**
     * The name is null whenever eTag is null.
     */
    override fun getName(): String? = eTag?.value


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as InteractionMapImpl

        if (configuredInteractions != other.configuredInteractions) return false
        if (eTag != other.eTag) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so hashes stay consistent with equals.
        var result = configuredInteractions?.hashCode() ?: 0
        result = 31 * result + (eTag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InteractionMapImpl(configuredInteractions=$configuredInteractions, eTag=$eTag)"
    }
}
