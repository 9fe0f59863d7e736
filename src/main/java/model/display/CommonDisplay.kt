/*
 * Builds a name/description pair from a JSON map, falling back to the shared EMPTY instance when
 * the cache data holds no map. parseOrEmpty unwraps the CacheData and delegates to parseOrNull.
 * parseOrNull reads both keys through the private reified optionalField helper, which picks a
 * conversion by the requested type and throws JsonException for any other type.
 */
package model.display

import app.fieldmap.CacheData
import app.fieldmap.JsonArray
import app.fieldmap.JsonException
import app.fieldmap.JsonMap

/**
 * Отображение имени и описания.
 */
data class CommonDisplay(
    val name: String?,
    val description: String?,
) {

    /**
     * True only when both fields are null or empty. CommonDisplay("", null) counts as empty;
     * CommonDisplay("a", null) does not.
     */
    val isEmpty: Boolean get() = this.name.isNullOrEmpty()
        && this.description.isNullOrEmpty()

    companion object {

        val EMPTY = CommonDisplay(null, null)

        @Throws(JsonException::class)
        fun parseOrNull(json: JsonMap): CommonDisplay? {
            val name: String? = json.optionalField("name")
            val description: String? = json.optionalField("description")
            return CommonDisplay(name, description)
        }

        @Throws(JsonException::class)
        fun parseOrEmpty(cacheData: CacheData?): CommonDisplay {
            val json = cacheData?.getMap() ?: return EMPTY
            val result: CommonDisplay? = parseOrNull(json)
            if (result == null) return EMPTY
            return result
        }

    }

}

/**
 * Читает необязательное поле нужного типа; для неподдерживаемого типа бросает [JsonException].
 */
@Throws(JsonException::class)
private inline fun <reified T> JsonMap.optionalField(key: String): T? {
    // A null lookup returns null before the type dispatch, so a missing key never reaches the
    // throwing branch.
    val field = get(key) ?: return null
    return when (T::class) {
        String::class -> field.optString() as T
        Boolean::class -> field.getBoolean(false) as T
        Long::class -> field.getLong(0L) as T
        ULong::class -> field.getLong(0L).toULong() as T
        Double::class -> field.getDouble(0.0) as T
        Integer::class -> field.getInt(0) as T
        JsonArray::class -> field.optList() as T
        JsonMap::class -> field.optMap() as T
        CacheData::class -> field.toCacheData() as T
        else -> throw JsonException("Invalid type '${T::class.java.simpleName}' for field '$key'")
    }
}
