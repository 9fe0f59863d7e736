/*
 * Connects a preview panel to a flow-based store: user actions become dispatched store actions,
 * and store state flows back into cached fields and view calls. Each handler wraps its dispatches
 * in a try block that logs any exception instead of rethrowing it. On attach, one coroutine per
 * state slice is launched in the presenter scope. Some of these coroutines only cache values into
 * fields, and others push changes to the view. The preview render reads the cached activity, name
 * and URL fields, so it uses whatever their own collectors last stored.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import android.app.Activity
import com.zalbetia.mxo.internal.configuration.ConfigurationState
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.configuration.SdkModeActions
import store.EmptyStore as FlowStore
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import presentation.BasePresenter
import previewpanel.PreviewPanel
import preview.PreviewPanelPresenter
import previewpanel.PreviewViewState
import reset.ResetActions

public class StateConnectedPreviewPanelPresenter(
  private val store: FlowStore,
  logger: Logger,
  epicDispatchers: CoroutineDispatchers,
) : BasePresenter<PreviewPanel>(epicDispatchers, logger), PreviewPanelPresenter {

  /**
   * Holds DESIGN_TIME_OFF until the designTimeMode collector first emits, so calling reloadPreview
   * before that dispatches DESIGN_TIME_OFF.
   */
  private var currentMode: SdkMode = SdkMode.DESIGN_TIME_OFF

  /**
   * These caches are written only by the collectors started in attach and stay at their defaults
   * until then.
   */
  private var ready = false
  private var activity: Activity? = null
  private var previewName: String? = null
  private var previewUrl: String? = null
  private var previewView: PreviewViewState? = null
  private var primaryConfig: ConfigurationState? = null
  private var secondaryConfig: ConfigurationState? = null
  private var sdkMode: SdkMode? = null

  public override fun showWorksPreview() {
    try {
      // The mode is dispatched before Close, so the panel closes after the mode change; if the
      // first dispatch throws, Close is skipped and the error is only logged.
      store.dispatch(SdkModeActions.create(SdkMode.PREVIEW_WORKS))
      store.dispatch(PreviewAction.Close)
    } catch (ex: Exception) {
      logger.error(ex)
    }
  }

  public override fun showLiveSitePreview() {
    try {
      store.dispatch(SdkModeActions.create(SdkMode.PREVIEW_LIVE))
      store.dispatch(PreviewAction.Close)
    } catch (ex: Exception) {
      logger.error(ex)
    }
  }

  public override fun showLaunchpadPreview() {
    try {
      store.dispatch(SdkModeActions.create(SdkMode.PREVIEW_LAUNCHPAD))
      store.dispatch(PreviewAction.Close)
    } catch (ex: Exception) {
      logger.error(ex)
    }
  }

  /**
   * Closes the panel without touching the SDK mode.
   */
  public override fun dismiss() {
    try {
      store.dispatch(PreviewAction.Close)
    } catch (ex: Exception) {
      logger.error(ex)
    }
  }

  /**
   * Re-dispatches the last collected designTimeMode, not sdkMode, so the store reapplies the same
   * mode and then closes.
   */
  public override fun reloadPreview() {
    try {
      store.dispatch(SdkModeActions.create(currentMode))
      store.dispatch(PreviewAction.Close)
    } catch (ex: Exception) {
      logger.error(ex)
    }
  }

  public override fun attach(theView: PreviewPanel) {
    // The base attach runs before any collector is launched.
    super.attach(theView)
    try {
      // Each coroutine mirrors one slice of the store state into this presenter and its view.
      scope().launch {
        store.stream
          .map { state -> state.activity }
          .distinctUntilChanged()
          .collect { value -> activity = value }
      }
      scope().launch {
        store.stream
          .map { state -> state.previewName }
          .distinctUntilChanged()
          .collect { value -> previewName = value }
      }
      scope().launch {
        store.stream
          .map { state -> state.previewUrl }
          .distinctUntilChanged()
          .collect { value -> previewUrl = value }
      }
      scope().launch {
        store.stream
          .map { state -> state.previewViewState }
          .distinctUntilChanged()
          .collect { value -> previewView = value }
      }
      scope().launch {
        store.stream
          .map { state -> state.ready }
          .distinctUntilChanged()
          .collect { value -> ready = value }
      }
      scope().launch {
        store.stream
          .map { state -> state.primaryConfig }
          .distinctUntilChanged()
          .collect { value -> primaryConfig = value }
      }
      scope().launch {
        store.stream
          .map { state -> state.secondaryConfig }
          .distinctUntilChanged()
          .collect { value -> secondaryConfig = value }
      }
      scope().launch {
        store.stream
          .map { state -> state.sdkMode }
          .distinctUntilChanged()
          .collect { value -> sdkMode = value }
      }
      scope().launch {
        store.stream
          .map { state -> state.designTimeMode }
          .distinctUntilChanged()
          .collect { value -> currentMode = value }
      }
      // sdkMode is collected twice: once to cache it in a field and once here to forward each
      // distinct value to the view.
      scope().launch {
        store.stream
          .map { state -> state.sdkMode }
          .distinctUntilChanged()
          .collect { value -> view?.showSdkMode(value) }
      }
      scope().launch {
        // Both configurations are compared as a pair. A change in either one sends both to the
        // view, for example when the primary changes while the secondary stays the same.
        store.stream
          .map { state -> state.primaryConfig to state.secondaryConfig }
          .distinctUntilChanged()
          .collect { (primary, secondary) -> view?.showConfigurations(primary, secondary) }
      }
      scope().launch {
        // Only a change in previewViewState triggers a render. A new name or URL alone does not
        // redraw until the view state itself changes.
        store.stream
          .map { state -> state.previewViewState }
          .distinctUntilChanged()
          .collect { value -> view?.showPreview(activity, previewName, previewUrl, value) }
      }
      scope().launch {
        store.stream
          .map { state -> state.ready }
          .collect { value -> if (value) view?.show() else view?.hide() }
      }
    } catch (ex: Exception) {
      logger.error(ex)
    }
  }

  public override fun resetPreview() {
    try {
      // Dispatches only the reset action and closes nothing.
      store.dispatch(ResetActions.create())
    } catch (ex: Exception) {
      logger.error(ex)
    }
  }
}
