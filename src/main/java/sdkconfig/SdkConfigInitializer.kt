package sdkconfig

import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import app.navigation.NavigationAction
import app.preview.PreviewPanelAction
import app.preview.PreviewStates
import app.release.Configuration
import app.release.SiteConfigUpdater
import com.zalbetia.mxo.internal.services.ServiceLocator
import epic.CaptureEpic
import store.ActionDispatcher
import store.GetState

/**
 * Creates a [CaptureEpic] that will run the [SiteConfigUpdater] for the given configuration
 * and then reset the preview panel and the navigation stack.
 */
fun createInitializer(config: Configuration): CaptureEpic =
  CaptureEpic { serviceLocator, dispatcher, getState ->
    initialize(
      config = config,
      serviceLocator = serviceLocator,
      dispatcher = dispatcher,
      getState = getState,
    )
  }

/**
 * Runs the site configuration update epic, hides the preview panel if it is visible and
 * clears the navigation stack. Any failure is rethrown as an [MxoException] with
 * [SystemCodeConfiguration.ERROR_UPDATING_CONFIGURATION].
 */
private fun initialize(
  config: Configuration,
  serviceLocator: ServiceLocator,
  dispatcher: ActionDispatcher,
  getState: GetState,
): Any? =
  try {
    // Runs to completion first; if it throws, the panel and navigation steps are skipped.
    SiteConfigUpdater.createUpdateEpic(config = config).invoke(
      serviceLocator,
      dispatcher,
      getState
    )

    // Visibility is read after the update, so it reflects any state the update changed.
    PreviewStates.combinedVisibility.invoke(getState()).let { previewVisibility ->
      if (previewVisibility) {
        dispatcher.dispatch(PreviewPanelAction.Hide)
      }
    }
    // Dispatched whether or not the panel was visible; its result is the value initialize returns.
    dispatcher.dispatch(NavigationAction.UpdateNavigationStack(stack = null))
  } catch (ex: Exception) {
    // Only Exception is wrapped; an Error propagates unchanged.
    throw MxoException(ex, SystemCodeConfiguration.ERROR_UPDATING_CONFIGURATION)
  }
