package app.interaction2

import datasource.DataSourceKey
import datasource.Identifier

/** Identifier set. */
class IdSet(
    val alpha: Identifier? = null,
    val beta: Identifier? = null,
    val gamma: Identifier? = null,
    val delta: Identifier? = null
) : DataSourceKey {
    /** The key of one interaction configuration: its workspace (alpha), its id (gamma) and its touchpoint (delta). */
    constructor(workspaceId: Identifier?, interactionConfigurationId: Identifier?, touchPointId: Identifier?) :
        this(alpha = workspaceId, gamma = interactionConfigurationId, delta = touchPointId)
}
