/*
 * Converts delayed interaction records to and from database rows. toContentValues writes a record,
 * and toInteractionRecord reads one back by checking the stored interaction_type and then calling
 * readInteractionEntity or readPropertiesEntity, which share the per-column read helpers. When the
 * site key, thinstance or touchpoint is missing, it is written as a placeholder string, and the
 * readers turn those placeholders, null and empty text back into null. Properties and device
 * information are stored as JSON text, so reading must use a Json format compatible with the one
 * used for writing. Every reader finds its column by name with getColumnIndexOrThrow, so the
 * cursor must include the columns listed in DELAYED_INTERACTION_COLUMNS.
 */
package app.interaction

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import app.device3.DeviceInformation
import app.model2.CustomerKey
import app.model2.CustomerKeyName
import app.release.SiteKey
import app.release.Thinstance
import app.release.Touchpoint
import app.storage.InteractionType
import com.zalbetia.mxo.internal.runtime.Properties
import java.io.IOException
import java.net.URI
import java.util.Date
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The columns of the delayed interactions table that a row is read back from.
 */
internal val DELAYED_INTERACTION_COLUMNS = arrayOf(
    BaseColumns._ID, "timestamp", "interaction_uri", "properties", "customer_key", "customer_key_name",
    "device_information", "is_automatic", "interaction_type", "site_key", "thinstance_uri", "touchpoint_uri",
)

/**
 * Null and empty column text both read as null, so an empty string is never wrapped in a
 * CustomerKey.
 */
fun Cursor.readCustomerKey(): CustomerKey? =
    when (val customerKey = getString(getColumnIndexOrThrow("customer_key"))) {
        null,
        "",
        -> null
        else -> CustomerKey(customerKey)
    }

fun Cursor.readCustomerKeyName(): CustomerKeyName? =
    when (val customerKeyName = getString(getColumnIndexOrThrow("customer_key_name"))) {
        null,
        "",
        -> null
        else -> CustomerKeyName(customerKeyName)
    }

/**
 * Unlike properties, this column has no null or empty check, so it must hold the JSON that
 * toContentValues wrote.
 */
fun Cursor.readDeviceInformation(
    jsonFormat: Json,
): DeviceInformation =
    jsonFormat.decodeFromString<DeviceInformation>(
        getString(getColumnIndexOrThrow("device_information"))
    )

/**
 * The id is read as an Int and turned into its decimal text, e.g. 42 becomes "42".
 */
fun Cursor.readId(): String =
    getInt(getColumnIndexOrThrow(BaseColumns._ID)).toString()

/**
 * A null column gives an Interaction with a null uri, which hasNoInteractionUri reports. Any other
 * text is parsed with URI, which throws on malformed input.
 */
fun Cursor.readInteractionUri(): Interaction =
    Interaction(
        uri = getString(getColumnIndexOrThrow("interaction_uri"))
            ?.let { URI(it) },
    )

/**
 * valueOf needs the exact constant name that toContentValues stores through name. Any other text
 * throws IllegalArgumentException.
 */
fun Cursor.readInteractionType(): InteractionType =
    getString(getColumnIndexOrThrow("interaction_type"))
        .let { InteractionType.valueOf(it) }

/**
 * Only 1 reads as true, which matches Boolean.toInt. 0 and any other number read as false.
 */
fun Cursor.readIsAutomatic(): Boolean =
    getInt(getColumnIndexOrThrow("is_automatic")) == 1

fun Cursor.readProperties(
    jsonFormat: Json,
): Properties? {
    // toContentValues encodes a null Properties as JSON null text rather than an SQL null, so the
    // nullable decode is what turns that stored text back into null.
    return when (val propertiesJson = getString(getColumnIndexOrThrow("properties"))) {
        null,
        "",
        -> null
        else -> jsonFormat.decodeFromString<Properties?>(propertiesJson)
    }
}

fun Cursor.readSiteKey(): SiteKey? =
    when (val key = getString(getColumnIndexOrThrow("site_key"))) {
        // The "~~SITEKEY~~" placeholder written by toContentValues reads back as null, like null
        // or empty text.
        null,
        "",
        "~~SITEKEY~~",
        -> null
        else -> SiteKey(value = key)
    }

fun Cursor.readThinstanceUri(): Thinstance? =
    when (val uri = getString(getColumnIndexOrThrow("thinstance_uri"))) {
        // Placeholder, null and empty text give null. Anything else must parse as a URI, or URI
        // throws.
        null,
        "",
        "~~THINSTANCE~~",
        -> null
        else -> Thinstance(URI(uri))
    }

fun Cursor.readTimestamp(): Date =
    Date(getLong(getColumnIndexOrThrow("timestamp")))

fun Cursor.readTouchpointUri(): Touchpoint? =
    when (val uri = getString(getColumnIndexOrThrow("touchpoint_uri"))) {
        // Only the uri is restored, and the first two Touchpoint arguments are passed as null.
        null,
        "",
        "~~TOUCHPOINT~~",
        -> null
        else -> Touchpoint(null, null, URI(uri))
    }

fun InteractionRecord.hasNoInteractionUri(): Boolean =
    interaction.uri == null

/**
 * _ID is not put here, so these values carry no id for the row.
 */
@Throws(IOException::class)
fun InteractionRecord.toContentValues(
    jsonFormat: Json,
): ContentValues =
    ContentValues().apply {
        put("timestamp", timestamp.time)
        // A null uri is stored as an SQL null, which readInteractionUri maps back to a null uri.
        put("interaction_uri", interaction.uri?.toString())
        put(
            "properties",
            jsonFormat.encodeToString<Properties?>(value = properties)
        )
        put("customer_key", customerKey?.value)
        put("customer_key_name", customerKeyName?.value)
        put(
            "device_information",
            jsonFormat.encodeToString<DeviceInformation>(value = deviceInformation)
        )
        put("is_automatic", isAutomatic.toInt())
        // The subclass is stored by name so that toInteractionRecord can rebuild the same
        // subclass.
        put("interaction_type", this@toContentValues.toInteractionType().name)
        // Missing values are stored as placeholders so they can be filled in later.
        put(
            "site_key", sitekey?.value ?: "~~SITEKEY~~"
        )
        // The placeholder is written whether thinstance itself or its uri is null.
        put(
            "thinstance_uri",
            thinstance?.uri?.toString() ?: "~~THINSTANCE~~"
        )
        put(
            "touchpoint_uri",
            touchpoint?.uri?.toString() ?: "~~TOUCHPOINT~~"
        )
    }

/**
 * This is the inverse of the choice in toInteractionRecord: DelayedInteractionEntity maps to
 * INTERACTION and DelayedPropertiesEntity maps to PROPERTIES.
 */
fun InteractionRecord.toInteractionType(): InteractionType =
    when (this) {
        is InteractionRecord.DelayedInteractionEntity -> InteractionType.INTERACTION
        is InteractionRecord.DelayedPropertiesEntity -> InteractionType.PROPERTIES
    }

internal fun Cursor.toInteractionRecord(
    jsonFormat: Json,
): InteractionRecord =
    when (readInteractionType()) {
        InteractionType.INTERACTION -> readInteractionEntity(jsonFormat)
        InteractionType.PROPERTIES -> readPropertiesEntity(jsonFormat)
    }

fun Boolean.toInt(): Int =
    if (this) 1 else 0

fun Cursor.readInteractionEntity(
    jsonFormat: Json,
): InteractionRecord.DelayedInteractionEntity =
    InteractionRecord.DelayedInteractionEntity(
        id = RecordId.of(readId()),
        timestamp = readTimestamp(),
        interaction = readInteractionUri(),
        deviceInformation = readDeviceInformation(jsonFormat),
        properties = readProperties(jsonFormat),
        thinstance = readThinstanceUri(),
        touchpoint = readTouchpointUri(),
        sitekey = readSiteKey(),
        customerKey = readCustomerKey(),
        customerKeyName = readCustomerKeyName(),
        isAutomatic = readIsAutomatic(),
    )

/**
 * Same columns as readInteractionEntity, except that missing or null properties become an empty
 * Properties() here instead of staying null.
 */
fun Cursor.readPropertiesEntity(
    jsonFormat: Json,
): InteractionRecord.DelayedPropertiesEntity =
    InteractionRecord.DelayedPropertiesEntity(
        id = RecordId.of(readId()),
        timestamp = readTimestamp(),
        interaction = readInteractionUri(),
        deviceInformation = readDeviceInformation(jsonFormat),
        properties = readProperties(jsonFormat) ?: Properties(),
        thinstance = readThinstanceUri(),
        touchpoint = readTouchpointUri(),
        sitekey = readSiteKey(),
        customerKey = readCustomerKey(),
        customerKeyName = readCustomerKeyName(),
        isAutomatic = readIsAutomatic(),
    )
