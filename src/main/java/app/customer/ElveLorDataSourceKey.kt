/*
 * Pairs a workspace id and an attribute id as a data-source key; either may be null.
 */
package app.customer

import datasource.DataSourceKey
import datasource.Identifier

data class ElveLorDataSourceKey(
    val workspaceId: Identifier? = null,
    val elveLorId: Identifier? = null,
    ): DataSourceKey
