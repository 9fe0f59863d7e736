/*
 * Data source lookup key pairing an optional site key and thinstance.
 */
package app.auth

import app.release.SiteKey
import app.release.Thinstance
import datasource.DataSourceKey

data class ClientCredentialsDataSourceKey(
    val siteKey: SiteKey?,
    val thinstance: Thinstance?
) : DataSourceKey
