/*
 * Actions the SdkConfigState reducer handles: setting the site key or whole configuration, or
 * clearing the state.
 */
package sdkconfig

import app.release.Configuration
import app.release.SiteKey

/**
 * Action is performed on the [SdkConfigState].
 */
sealed class SdkConfigAction {
  data class SetSiteKey(val siteKey: SiteKey?) : SdkConfigAction()

  data class SetCurrentConfiguration(val config: Configuration?) : SdkConfigAction()

  object Reset : SdkConfigAction()
}
