/*
 * Serializable value class around a java.util.Date, which kotlinx.serialization has no built-in
 * serializer for, so the field is encoded through DateSerializer.
 */
package analytics.event

import app.serialization.DateSerializer
import java.util.Date
import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.U")
@JvmInline
public value class TimeStampObject(
    @Serializable(with = DateSerializer::class) val value: Date
)
