/*
 * Turns a nullable directive object into an OptimizationPoint by decoding its Base64 data,
 * matching its MIME type and parsing its conflict strategy by enum name. Each helper yields null
 * on null input or a thrown exception, and mapResponse then falls back to OptimizationData(), JSON
 * and REPLACE. extractIds parses the point's data as JSON into its actions, else an empty set.
 */
package app.epic

import analytics.event.OptimizationDirectiveObject
import analytics.event.OptimizationMimeType
import app.codec.Base64Codec
import app.action.Action
import app.epic.OptimizationDataStructured as ParsedBody
import com.zalbetia.mxo.internal.runtime.MimeType
import app.model2.toHostOrNull
import kotlinx.serialization.json.Json

fun mapResponse(source: OptimizationDirectiveObject?, decoder: Base64Codec): OptimizationPoint? {
    if (source == null) return null
    // Any exception still thrown, such as from toHostOrNull or a constructor, makes the whole
    // point null.
    return runCatching {
        OptimizationPoint(
            path = source.path?.value.toHostOrNull(),
            responseId = parseResponseId(source.responseId?.value),
            // Falls back to a default payload when the data cannot be decoded
            data = decodeField(source.data?.value, decoder) ?: OptimizationData(),
            mimeType = findFormat(source.dataMimeType) ?: MimeType.JSON,
            directive = parseMode(source.directives?.value) ?: ConflictStrategy.REPLACE,
        )
    }.getOrNull()
}

fun decodeField(encoded: String?, decoder: Base64Codec): OptimizationData? {
    if (encoded == null) return null
    return runCatching {
        decoder.decodeBytesToString(encoded.toByteArray())?.let { OptimizationData(it) }
    }.getOrNull()
}

fun findFormat(mime: OptimizationMimeType?): MimeType? {
    return runCatching {
        // The first entry whose value occurs as a substring wins, so MimeType entry order decides
        // ties.
        mime?.value?.let { value ->
            MimeType.entries.firstOrNull { format -> value.contains(format.value) }
        }
    }.getOrNull()
}

fun parseMode(raw: String?): ConflictStrategy? {
    if (raw == null) return null
    // Only the exact constant name matches; other spellings yield null.
    return runCatching { ConflictStrategy.valueOf(raw) }.getOrNull()
}

fun parseBody(text: String?, jsonFormat: Json): ParsedBody? {
    if (text == null) return null
    return ParsedBody.decodeFromJson(jsonFormat, text)
}

fun parseResponseId(raw: String?): OptimizationResponseId? {
    if (raw == null) return null
    return runCatching { OptimizationResponseId(raw) }.getOrNull()
}

fun extractIds(source: OptimizationPoint?, jsonFormat: Json): Set<Action> {
    return try {
        source?.data?.let { value -> parseBody(value.value, jsonFormat) }?.actions.orEmpty()
    } catch (e: Exception) {
        emptySet()
    }
}
