package sdkconfig

import app.release.AccessMode
import app.release.Configuration
import app.release.SiteKey
import selector.Selector as Transformer
import com.zalbetia.mxo.internal.designtime.sdkconfig.state.SdkConfigState
import app.memo.memoize1
import store.MapState

// Memoized selectors over the SdkConfigState.

private val baseSelector = Transformer<MapState?, SdkConfigState?> { mapState ->
  mapState?.selectState()
}
/**
 * A missing map state or slice makes each selector yield null.
 */
val siteKeySelector = baseSelector memoize1 { state: SdkConfigState? -> state?.siteKey }
val versionSelector = baseSelector memoize1 { state: SdkConfigState? -> state?.touchpoint }
val environmentSelector = baseSelector memoize1 { state: SdkConfigState? -> state?.thinstance }

/**
 * Selector that determines if the site key is valid by checking if it is set and its value
 * is not empty.
 */
val validSiteKeySelector = siteKeySelector memoize1 { siteKey: SiteKey? ->
  siteKey?.value?.isNotEmpty() == true
}

/**
 * Access mode is always ADMIN whatever the state holds; a missing slice still yields a
 * Configuration, with null fields.
 */
val configSelector = baseSelector memoize1 { state: SdkConfigState? ->
  Configuration(
    siteKey = state?.siteKey,
    touchpoint = state?.touchpoint,
    thinstance = state?.thinstance,
    mode = AccessMode.ADMIN,
  )
}
