/*
 * Asks the user to let the app draw over other apps, using a message component shown in the
 * loading screen's footer. The positive button opens the system overlay settings with request code
 * 1000. The settings result, the negative button and back each finish the activity. Before
 * finishing, each checks Settings.canDrawOverlays and dispatches ShowAction if the permission is
 * still missing, then always dispatches ResetAction. The store is fetched from ServiceLocator each
 * time and falls back to Store.NOOP when the locator or store is missing.
 */
package com.zalbetia.mxo.internal.designtime.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import com.zalbetia.mxo.internal.ui.components.message.UiComponentMessage
import com.zalbetia.mxo.internal.ui.components.message.UiComponentMessageConfig
import com.zalbetia.mxo.internal.ui.components.message.UiComponentMessageImpl
import app.ui.holders.LoadingScreen
import message.MessageClickListener as MessageListener
import app.dradanex.DradanexAction
import app.res.Message
import app.res.Title
import app.res.loggerForActivity
import store.Store
import app.ids.StringIds as LayoutResources

internal class DesignTimeRequestDrawOverPermissionsActivity :
  AppCompatActivity(),
  MessageListener {
  private var binding: LoadingScreen? = null
  private var message: UiComponentMessage? = null
  /**
   * Once set, onMessageNegativeClick returns early, so after the settings screen opens only
   * onActivityResult or back can dispatch and finish.
   */
  private var requested: Boolean = false

  private fun navBack() {
    try {
      // ShowAction is sent only while the permission is still denied; ResetAction below follows
      // either way.
      if (!Settings.canDrawOverlays(this)) {
        (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.NOOP)
          .dispatch(
            DradanexAction.ShowAction.instance,
          )
      }
      (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.NOOP)
        .dispatch(DradanexAction.ResetAction.instance)
      // The message component is torn down here, before finish(), as well as in onDestroy.
      message?.destroy()
      message = null
      finish()
    } catch (e: Exception) {
      loggerForActivity(this).error(e)
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // 1000 is the request code used when opening the overlay permission settings
    if (requestCode == 1000) {
      try {
        message?.destroy()
        message = null
        // Same decision as navBack: for example, a user who returns without granting gets
        // ShowAction then ResetAction, and one who granted gets only ResetAction.
        if (!Settings.canDrawOverlays(this)) {
          (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.NOOP)
            .dispatch(DradanexAction.ShowAction.instance)
        }
        (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.NOOP)
          .dispatch(DradanexAction.ResetAction.instance)
        finish()
      } catch (e: Exception) {
        loggerForActivity(this).error(e)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    try {
      // Translucency is applied only on API 30 (R) and above.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) setTranslucent(true)
      binding = LoadingScreen(this).apply { setContentView(view) }
      // The message fragment replaces whatever is in the screen's footer container and is kept in
      // message for later calls.
      UiComponentMessageImpl().also {
        message = it
        supportFragmentManager.beginTransaction()
          .replace(binding?.footerId ?: 0, it).commit()
      }
    } catch (t: Throwable) {
      // Any failure while building the screen ends the activity.
      loggerForActivity(this).error(t)
      finish()
    }
    // Kept in a separate try so back handling is registered even if setting up the screen failed.
    try {
      // Back presses go through navBack, so the store gets the same actions as the other exits.
      onBackPressedDispatcher.addCallback(this) {
        navBack()
      }
    } catch (t: Throwable) {
      loggerForActivity(this).error(t)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    try {
      message?.destroy()
    } catch (e: Exception) {
      loggerForActivity(this).error(e)
    } finally {
      // Cleared in finally so a failing destroy does not leave a stale reference.
      message = null
    }
  }

  override fun onMessageNegativeClick() {
    // Nothing is dispatched if the activity is already finishing or the settings screen has been
    // opened.
    if (isFinishing || requested) return
    else if (!Settings.canDrawOverlays(this)) {
      (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.NOOP)
        .dispatch(DradanexAction.ShowAction.instance)
    }
    (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.NOOP)
      .dispatch(DradanexAction.ResetAction.instance)
    finish()
  }

  override fun onMessagePositiveClick() {
    val sender = Intent(
      Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
      Uri.parse("package:$packageName"),
    )
    requested = true
    startActivityForResult(sender, 1000)
  }

  override fun onStart() {
    super.onStart()
    try {
      // The message is shown on every onStart with the title, body and button labels from string
      // resources.
      message?.showMessage {
        // Each string passes through checkValue and of; if checkValue yields null, the field is
        // set to null.
        title = getString(LayoutResources.requestDrawOverTitle).let(Title::checkValue)
          ?.let(Title::of)?.value
        message = getString(LayoutResources.requestDrawOverMessage).let(Message::checkValue)
          ?.let(Message::of)?.value
        positiveButton = UiComponentMessageConfig.ButtonConfig().apply {
          text = getString(LayoutResources.requestDrawOverPositiveButton)
            .let(Message::checkValue)?.let(Message::of)?.value
        }
        negativeButton = UiComponentMessageConfig.ButtonConfig().apply {
          text = getString(LayoutResources.requestDrawOverNegativeButton)
            .let(Message::checkValue)?.let(Message::of)?.value
        }
      }
    } catch (t: Throwable) {
      loggerForActivity(this).error(t)
    }
  }

  private companion object
}
