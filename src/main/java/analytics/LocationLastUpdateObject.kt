/*
 * Wraps a Date in a serializable inline value class, encoding it through DateSerializer rather
 * than default Date serialization.
 */
package analytics

import app.serialization.DateSerializer
import java.util.Date

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.B")
@JvmInline
public value class LocationLastUpdateObject(
    @Serializable(with = DateSerializer::class)
    public val value: Date,
)
