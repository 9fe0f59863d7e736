package app.device3

import app.serialization.DateSerializer
import java.util.Date
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * Timestamp of the last location update.
 */
@JvmInline
@Serializable
value class LocationLastUpdate(
  @Serializable(with = DateSerializer::class)
  val value: Date
)
