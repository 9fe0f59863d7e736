package analytics.event

import analytics.event.TimeStampObject as TimestampObject
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A timestamped event.
 *
 * @property timestamp An instant in time.
 * @property customerKey The customer key associated with an event.
 * @property customerKeyName The name of the customer key.
 * @property device The device.
 * @property properties [PropertyObject]s of the event, if any.
 * @property uri Optional URI.
 */
@Serializable
@SerialName("M9.C")
class TimestampedEvent(
    val timestamp: TimestampObject? = null,
    val customerKey: CustomerKeyObject? = null,
    val customerKeyName: CustomerKeyNameObject? = null,
    val device: DeviceObject? = null,
    val properties: List<PropertyObject> = emptyList(),
    val uri: InteractionObject? = null,
) : SealedSelector()
