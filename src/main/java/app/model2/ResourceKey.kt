/*
 * Data source key identified by one URI and compared by value.
 */
package app.model2

import datasource.DataSourceKey
import java.net.URI

data class ResourceKey(val uri: URI) : DataSourceKey
