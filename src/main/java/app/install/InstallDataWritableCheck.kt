/*
 * Reads the current site key and thinstance from store state, asks the locator's writable
 * install-data source for the matching record, and reduces the answer to a success result carrying
 * whether install data was sent.
 */
package app.install

import app.convert.Result2
import app.release.SiteKey
import app.release.Thinstance
import app.release.SiteConfigSelectors.siteSelector
import app.release.SiteConfigSelectors.urlSelector
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import datasource.AppInstallDataSource
import store.MapState

private typealias AppInstallDataSourceResult = Result2<AppInstallData?>

internal class InstallDataWritableCheck(
    private val getState: () -> MapState,
    private val serviceLocator: ServiceLocator?
) {

    suspend fun invokeCheck(value: Any?): AppInstallResult {

        // The pair holds the site key first and the thinstance second, but the lookup key takes
        // them the other way round.
        val siteSettings = getState().getSiteSettings()
        // If the locator is null, has no entry for the key, or holds something that is not an
        // AppInstallDataSource, the chain ends as null.
        @Suppress("UNCHECKED_CAST")
        val result: AppInstallDataSourceResult? = (serviceLocator
            ?.locate(ServiceLocatorKeyRuntime.RUNTIME_APP_INSTALL_DATA_WRITABLE_DATASOURCE)
                as? AppInstallDataSource<AppInstallData>)
            ?.retrieve(AppInstallDataSourceKey(siteSettings.second, siteSettings.first))

        // A Success whose value is null or whose wasSent is not true also gives false.
        val wasSent: Boolean = when (result) {

            // no data source or a failed read counts as not sent
            is Result2.Failure, null -> false

            is Result2.Success<*> -> (result.value as AppInstallData?)?.wasSent == true
        }
        // Exceptions thrown by retrieve are not caught here and reach the epic's catch stage.
        return AppInstallResult.AppInstallLoadSuccess(wasSent)
    }

    private fun MapState.getSiteSettings() : Pair<SiteKey?, Thinstance?> {
        val siteKey = siteSelector(this)
        val thinstance = urlSelector(this)
        return siteKey to thinstance
    }

}
