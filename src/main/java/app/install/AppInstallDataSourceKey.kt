package app.install

import datasource.DataSourceKey
import app.release.SiteKey
import app.release.Thinstance

/**
 * Key identifying app install data by thinstance and site key.
 */
data class AppInstallDataSourceKey(val thinstance: Thinstance?, val siteKey: SiteKey?) : DataSourceKey
