package app.interaction2

import datasource.DataSourceKey
import datasource.Identifier

/** Identifier set. */
class IdSet(
    val alpha: Identifier? = null,
    val beta: Identifier? = null,
    val gamma: Identifier? = null,
    val delta: Identifier? = null
) : DataSourceKey
