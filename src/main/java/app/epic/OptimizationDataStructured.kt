/*
 * Serializable holder of a set of actions, which can be built from JSON text.
 */
package app.epic

import app.action.Action
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class OptimizationDataStructured(val actions: Set<Action> = emptySet()) {
    companion object {
        /**
         * Yields null when json is null, when decoding throws, or when the text is a JSON null.
         */
        fun decodeFromJson(jsonFormat: Json, json: String?) = runCatching {
            json?.let { jsonFormat.decodeFromString<OptimizationDataStructured?>(it) }
        }.getOrNull()
    }
}
