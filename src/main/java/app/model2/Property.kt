/*
 * Name and value pair that PropertiesSerializer writes as one list element.
 */
package app.model2

import kotlinx.serialization.Serializable

@Serializable
data class Property(
	val name: String,
	val value: String
)
