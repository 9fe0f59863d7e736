/*
 * Holds an optional start and end timestamp, writes them to a JSON map, and checks whether a
 * timestamp falls between them.
 */
package app.filter

import app.fieldmap.JsonException
import app.fieldmap.JsonMap
import com.urbanairship.json.JsonSerializable
import com.urbanairship.json.JsonValue
import com.urbanairship.json.jsonMapOf

class TimestampRange(
    private val startTimestamp: Long?,
    private val endTimestamp: Long?,
) : JsonSerializable {
    override fun toJsonValue(): JsonValue = jsonMapOf(
        "start_timestamp" to startTimestamp,
        "end_timestamp" to endTimestamp,
    ).toJsonValue()

    companion object {
        // A null map gives null, and a missing key leaves that bound open.
        @Throws(JsonException::class)
        fun fromJson(raw: JsonMap?): TimestampRange? = raw?.let {
            TimestampRange(
                startTimestamp = it["start_timestamp"]?.getLong(0),
                endTimestamp = it["end_timestamp"]?.getLong(0),
            )
        }
    }

    /**
     * The start is exclusive, the end inclusive, and a null bound is open; with start 5 and end
     * 10, 5 is out and 10 is in.
     */
    fun isInRange(timestamp: Long) =
        (startTimestamp?.let { it < timestamp } ?: true)
                && (endTimestamp?.let { it >= timestamp } ?: true)
}
