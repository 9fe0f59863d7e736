/*
 * Five nullable parts form a data-source key; data-class equality makes two keys equal only when
 * all parts match.
 */
package app.epic2

import app.convert.TokenValue
import datasource.DataSourceKey
import datasource.Identifier
import java.net.URI

data class TouchpointDatasourceKey(
    val name: TokenValue?,
    val channel: Channel?,
    val uri: URI?,
    val workspaceId: Identifier?,
    val touchpointId: Identifier?
) : DataSourceKey
