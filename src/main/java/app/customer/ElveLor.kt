/*
 * Holds a customer attribute as an immutable record that may nest child attributes, with equality
 * and hashing based only on the string form of its id.
 */
package app.customer

import datasource.Identifiable
import datasource.Identifier

/**
 * Domain object for a customer attribute
 */
data class ElveLor(
    override val id: Identifier? = DEFAULT_ID,
    val childCustomerAttributes: List<ElveLor>? = null,
    val type: AttributeType = AttributeType.BOOLEAN,
    val name: AttributeName? = null,
    val description: AttributeDescription? = null,
    val externalApiKeyName: ApiKeyName? = null,
    val transformationType: TransformationType = TransformationType.AS_PROVIDED,
    val enabled: Boolean = true,
    val modifiable: Boolean = false,
) : Identifiable {
    /**
     * Placeholder ID used by default; attributes holding it are never equal to each other.
     */
    companion object {
        @JvmField
        internal val DEFAULT_ID: Identifier = AttributeIdValue("NEW_ID")
        /**
         * Returns null for a null string; otherwise wraps the string as an id.
         */
        internal fun idFromString(idStr: String?): Identifier? = idStr?.let { AttributeIdValue(it) }
    }

    /**
     * Only the id strings are compared, so all other fields are ignored; two attributes with null
     * ids are equal because both render as "null", but one holding the default id never matches
     * another.
     */
    override fun equals(other: Any?) = id.toString() == (other as? ElveLor)?.id?.toString() && id.toString() != DEFAULT_ID.toString()
    /**
     * Hashes the same id string that equals compares, so equal attributes share a hash.
     */
    override fun hashCode() = id.toString().hashCode()
    /**
     * False for a null key as well as an empty one.
     */
    fun hasExternalApiKeyName() = externalApiKeyName?.isNotEmpty() == true
    fun getNameOrNull() = name?.let { it }

    @JvmInline
    private value class AttributeIdValue(val value: String) : Identifier
}
