/*
 * Serializable enum of three conflict strategies, each carrying its own name as value.
 */
package app.epic

import kotlinx.serialization.Serializable

@Serializable
enum class ConflictStrategy(val value: String) {
    BEFORE("BEFORE"), AFTER("AFTER"), REPLACE("REPLACE");

    companion object
}
