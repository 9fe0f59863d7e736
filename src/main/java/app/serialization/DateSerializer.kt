package app.serialization

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a [Date] as an ISO-8601 UTC timestamp and reads it back with or without milliseconds.
 */
internal object DateSerializer : KSerializer<Date> {
    private val patterns = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.util.Date", PrimitiveKind.STRING)

    private fun format(pattern: String) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeString(format(patterns[0]).format(value))

    override fun deserialize(decoder: Decoder): Date {
        val text = decoder.decodeString()
        patterns.forEach { pattern ->
            try {
                return format(pattern).parse(text) ?: return@forEach
            } catch (ignored: ParseException) {
            }
        }
        throw ParseException("Unparseable date: $text", 0)
    }
}
