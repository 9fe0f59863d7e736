package app.workspace

import app.release.SiteKey
import app.datasource.DataSourceKey

/**
 * A key object for fetching a workspace.
 */
data class WorkspaceKey(val siteKey: SiteKey?
) : DataSourceKey
