/*
 * Works out from the store whether an app install request should be sent, and builds that request.
 * Small private checks read AppInstallState out of MapState. Selectors combine those checks
 * through memoize1, memoize3 and memoize6 with device, site-config, identity, release, opt-out and
 * interaction-map selectors. endpointSelector derives the install endpoint from the normalized
 * site URI and feeds both installDataSelector, which builds the payload, and
 * endpointAllowedSelector, which gates eligibility. eligibilitySelector is the final gate and
 * requires every condition to pass, including that no install has been recorded as sent yet.
 */
package app.install

import com.zalbetia.mxo.internal.runtime.appinstall.AppInstallState

import app.device3.deviceInfoSelector
import app.device3.isKnownDeviceSelector
import app.device3.DeviceInformation
import app.epic3.IdentitySelectors
import app.install.InstallStateFactory
import app.interaction.CustomerInteractionData
import app.interaction.Interaction
import app.interactionmap.InteractionMapSelectors
import app.memo.memoize1
import app.memo.memoize3
import app.memo.memoize6
import app.model2.TID as TraceId
import app.optout.combinedFlagSelector
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.ReleaseStateSelectors
import app.release.SdkModeSelectors
import app.release.SdkModeSets
import app.release.SiteConfigSelectors
import app.release.SiteKey
import selector.Selector

import datasource.Identifier

import store.MapState

import java.net.URI
import java.util.Date

/**
 * Selectors for the app install state.
 *
 * The private nested objects group the checks used by the selectors.
 */
object AppInstallSelectors {

  private val stateSelector = Selector { state: MapState? ->
    state?.getState()
  }

  /**
   * A missing state yields 0, and every consumer here treats 0 as "no install time": hasTimestamp
   * rejects it and InstallDataBuilder sends no date.
   */
  private val timestampSelector = memoize1(stateSelector) { state ->
    TimestampOrZeroSelector.timestampOrZero(state)
  }

  private val completeSelector = memoize1(stateSelector) { state ->
    CompleteStateCheck.isComplete(state)
  }

  /**
   * This is true only when appInstallSent is set. eligibilitySelector negates it, so once an
   * install is recorded as sent it is never eligible again.
   */
  private val readySelector = memoize1(stateSelector) { state ->
    ReadyStateCheck.isReady(state)
  }

  private val activeSelector = memoize1(stateSelector) { state ->
    ActiveStateCheck.isActive(state)
  }

  /**
   * Example: a known device with appInstallTime 0 gives false even when the site config is
   * enabled. All three inputs must hold.
   */
  val hasTimestampSelector = memoize3(
    isKnownDeviceSelector,
    timestampSelector,
    SiteConfigSelectors.isEnabledSelector,
    ::hasTimestamp,
  )

  /**
   * A base URI X becomes X/mxo-app-install. A null URI, or a string that fails to parse back into
   * a URI, gives a null endpoint.
   */
  private val endpointSelector = memoize1(SiteConfigSelectors.normalizedUriSelector) { userType ->
    InstallEndpointFactory.toEndpoint(userType)
  }

  /**
   * The result is null whenever the endpoint or the site key is null. The device info, trace id
   * and item id are passed through even if some of them are null.
   */
  val installDataSelector = memoize6(
    endpointSelector,
    SiteConfigSelectors.siteSelector,
    deviceInfoSelector,
    IdentitySelectors.tidSelector,
    ReleaseStateSelectors.currentItemId,
    timestampSelector,
  ) { installEndpoint, siteKey, deviceInfo, threadId, itemId, timestamp ->
    InstallDataBuilder.build(
      installEndpoint = installEndpoint,
      siteKey = siteKey,
      deviceInfo = deviceInfo,
      threadId = threadId,
      itemId = itemId,
      timestamp = timestamp,
    )
  }

  /**
   * The endpoint must be non-null, accepted by the interaction map's path predicate, and the
   * interaction map must be enabled.
   */
  val endpointAllowedSelector = memoize3(
    InteractionMapSelectors.pathAllowedSelector,
    endpointSelector,
    InteractionMapSelectors.enabledSelector,
  ) { pathAllowed, endpoint, enabled ->
    EndpointAllowedCheck.isEndpointAllowed(pathAllowed, endpoint, enabled)
  }

  val eligibilitySelector = memoize6(
    combinedFlagSelector,
    SdkModeSelectors.mode,
    InstallStateFactory.isInstallEnabledSelector,
    readySelector,
    hasTimestampSelector,
    endpointAllowedSelector,
  ) { isOptedOut, mode, isInstallEnabled, isReady, hasValidTimestamp, isEndpointAllowed ->
    InstallEligibilityCombiner.isEligible(
      isOptedOut = isOptedOut,
      mode = mode,
      isInstallEnabled = isInstallEnabled,
      isReady = isReady,
      hasValidTimestamp = hasValidTimestamp,
      isEndpointAllowed = isEndpointAllowed,
    )
  }

  // ──────────────────────────────────────────────────────────────
  // Sub-selectors
  // ──────────────────────────────────────────────────────────────

  private object ActiveStateCheck {
    fun isActive(state: AppInstallState?): Boolean =
      state != null && state.loadingAppInstallSent
  }

  private object CompleteStateCheck {
    fun isComplete(state: AppInstallState?): Boolean =
      state != null && state.sendingAppInstall
  }

  private object ReadyStateCheck {
    fun isReady(state: AppInstallState?): Boolean =
      state != null && state.appInstallSent
  }

  private object TimestampOrZeroSelector {
    fun timestampOrZero(state: AppInstallState?): Long =
      state?.appInstallTime ?: 0L
  }

  private fun hasTimestamp(
    isKnownDevice: Boolean,
    timestamp: Long,
    isEnabled: Boolean,
  ): Boolean = isKnownDevice && timestamp != 0L && isEnabled

  private object InstallEligibilityCombiner {
    fun isEligible(
      isOptedOut: Boolean,
      mode: DesignTimeMode,
      isInstallEnabled: Boolean,
      isReady: Boolean,
      hasValidTimestamp: Boolean,
      isEndpointAllowed: Boolean,
    ): Boolean {
      // Only RUNTIME and the modes in SdkModeSets.previewModes pass; any other mode blocks the
      // install.
      val modeCheck = mode == DesignTimeMode.RUNTIME || mode in SdkModeSets.previewModes
      // Example: not opted out, RUNTIME mode, install enabled, a valid timestamp and an allowed
      // endpoint give true, but the result flips to false once isReady is true.
      return !isOptedOut && modeCheck && isInstallEnabled &&
        hasValidTimestamp && isEndpointAllowed && !isReady
    }
  }

  private object EndpointAllowedCheck {
    fun isEndpointAllowed(
      pathAllowed: (Interaction) -> Boolean,
      endpoint: Interaction?,
      isEnabled: Boolean,
    ): Boolean = endpoint != null && pathAllowed(endpoint) && isEnabled
  }

  private object InstallDataBuilder {
    fun build(
      installEndpoint: Interaction?,
      siteKey: SiteKey?,
      deviceInfo: DeviceInformation,
      threadId: TraceId?,
      itemId: Identifier?,
      timestamp: Long,
    ): CustomerInteractionData? {
      return if (installEndpoint != null && siteKey != null) {
        // The arguments are positional, so their order must match the constructor. Three slots are
        // always null. A timestamp of 0 becomes a null date instead of the epoch.
        CustomerInteractionData.RealtimeCustomerInteractionData(
          installEndpoint,
          siteKey,
          deviceInfo,
          threadId,
          null,
          itemId,
          null,
          null,
          if (timestamp != 0L) Date(timestamp) else null,
        )
      } else {
        null
      }
    }
  }

  private object InstallEndpointFactory {
    fun toEndpoint(userType: URI?): Interaction? {
      return try {
        userType?.let { Interaction(URI("$it/mxo-app-install")) }
      } catch (e: Exception) {
        // URI construction can throw URISyntaxException on the concatenated string; any exception
        // here yields no endpoint, which disables both the payload and eligibility.
        null
      }
    }
  }
}
