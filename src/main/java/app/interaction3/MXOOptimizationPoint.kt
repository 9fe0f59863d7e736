/*
 * Optimization point: optional path and directives, with a non-null set of actions.
 */
package app.interaction3

import app.epic.ConflictStrategy as Directives

data class MXOOptimizationPoint(
    val path: String?,
    val actions: Set<MXOAction>,
    val directives: Directives?
)
