package app.epic

import analytics.event.OptimizationDirective
import analytics.event.OptimizationMimeType
import app.codec.Base64Codec
import app.model2.MimeType
import app.model2.toHostOrNull
import kotlinx.serialization.json.Json

fun mapResponse(source: OptimizationDirective?, decoder: Base64Codec): OptimizationPoint? {
    if (source == null) return null
    // Any exception while building yields null for the whole point, even though single fields have
    // defaults.
    return runCatching {
        OptimizationPoint(
            destination = source.path.toHostOrNull(),
            responseId = parseResponseId(source.responseId),
            // Falls back to a default payload when the data cannot be decoded
            blob = decodeField(source.data, decoder) ?: OptimizationPayload(),
            format = findFormat(source.dataMimeType) ?: MimeType.JSON,
            mode = parseMode(source.directives) ?: ConflictStrategy.REPLACE,
        )
    }.getOrNull()
}

fun decodeField(encoded: String?, decoder: Base64Codec): OptimizationPayload? {
    if (encoded == null) return null
    return runCatching {
        decoder.decodeBytesToString(encoded.toByteArray())?.let { OptimizationPayload(it) }
    }.getOrNull()
}

fun findFormat(mime: OptimizationMimeType?): MimeType? {
    return runCatching {
        // The first MimeType entry whose key occurs in the value wins, so entry order matters.
        mime?.value2?.let { value ->
            MimeType.entries.firstOrNull { format -> value.contains(format.key) }
        }
    }.getOrNull()
}

fun parseMode(raw: String?): ConflictStrategy? {
    if (raw == null) return null
    // valueOf is case-sensitive and throws on unknown names, which becomes null here.
    return runCatching { ConflictStrategy.valueOf(raw) }.getOrNull()
}

fun parseBody(text: String?, jsonFormat: Json): ParsedBody? {
    if (text == null) return null
    return runCatching { ParsedBody.parse(jsonFormat, text) }.getOrNull()
}

fun parseResponseId(raw: String?): OptimizationResponseId? {
    if (raw == null) return null
    return runCatching { OptimizationResponseId(raw) }.getOrNull()
}

fun extractIds(source: OptimizationPoint?, jsonFormat: Json): Set<String> {
    return try {
        // A null source, null data or unparsable body all give an empty set.
        source?.data?.let { value -> parseBody(value, jsonFormat) }?.ids().orEmpty()
    } catch (e: Exception) {
        emptySet()
    }
}
