package app.model2

import com.zalbetia.mxo.internal.runtime.Properties as PropertyMap
import com.zalbetia.mxo.internal.runtime.Properties

// Falls back to empty properties when the map is null or the conversion fails.
fun PropertyMap?.copyToProperties(): Properties = runCatching {
	// Keys and values are unwrapped through their value property; colliding unwrapped keys keep
	// the last.
	this
		?.mapKeys { (k,_) -> k }
		?.mapValues { (_, v) -> v }
		?.fromMap()
		?: Properties()
}.getOrDefault(Properties())

fun Map<String, String>.fromMap() = Properties(this)

/** [fromMap] for a map whose values may be missing, which count as empty. */
@JvmName("fromNullableMap")
fun fromMap(map: Map<String, String?>) = map.mapValues { it.value.orEmpty() }.fromMap()
