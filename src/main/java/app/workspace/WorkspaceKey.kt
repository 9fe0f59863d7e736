package app.workspace

import app.release.SiteKey
import datasource.DataSourceKey

/**
 * A key object for fetching a workspace.
 */
data class WorkspaceKey(val siteKey: SiteKey?
) : DataSourceKey
