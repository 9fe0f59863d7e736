/*
 * Data source key built from a site key and a thinstance, both nullable.
 */
package app.auth

import app.release.SiteKey
import app.release.Thinstance
import datasource.DataSourceKey

data class RememberMeDataSourceKey(
    val siteKey: SiteKey?,
    val thinstance: Thinstance?
) : DataSourceKey
