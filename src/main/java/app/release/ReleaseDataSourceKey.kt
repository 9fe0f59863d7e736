/*
 * Release data source key; as a data class, equal workspace and launchpad flag give equal keys.
 */
package app.release

import datasource.DataSourceKey
import datasource.Identifier

data class ReleaseDataSourceKey(
    val workspaceId: Identifier?,
    val includeLaunchpad: Boolean
) : DataSourceKey
