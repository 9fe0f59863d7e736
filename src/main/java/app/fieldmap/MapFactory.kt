/*
 * Turns key/value pairs, lists of convertibles and maps with nullable values into JsonMap and
 * JsonArray values.
 */
package app.fieldmap

import app.util.core.ChannelOverlap

fun of(vararg fields: ChannelOverlap<String, *>): JsonMap {
    val builder = JsonMap.newBuilder()
    fields.forEach {
        builder.put(it.first, CacheData.wrap(it.second))
    }
    return builder.build()
}

fun List<JsonConvertible>.fromList() = JsonArray(map { it.toJson() })

fun Map<String, JsonConvertible?>.fromMap(): JsonMap {
    val c = mutableMapOf<String, CacheData>()

    for ((key, value) in this) {
        // A null value is stored as CacheData.NULL, so its key stays in the map instead of being
        // dropped.
        c[key] = value?.toJson() ?: CacheData.NULL
    }

    return JsonMap(c)
}
