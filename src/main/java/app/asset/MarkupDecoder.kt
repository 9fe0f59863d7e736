/*
 * Parses an asset's markup value; a null asset or markup gives null.
 */
package app.asset

import kotlinx.serialization.json.Json

internal fun Asset?.parseMarkup(jsonFormat : Json): AssetMarkup2? {
    return this?.markup?.let {
        AssetMarkup2.parse(jsonFormat, it.value)
    }
}
