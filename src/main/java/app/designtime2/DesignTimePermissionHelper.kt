/*
 * Builds an epic that reads the current state and acts only when three things hold: the draw-over
 * permission is not granted, it has not been requested, and the SDK is not in runtime mode. In
 * that case it dispatches a hide action and then starts the permission-request activity from the
 * current activity. Any failure is wrapped and rethrown with a system code.
 */
package app.designtime2

import android.content.Intent
import epic.CaptureEpic
import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDradanex
import app.lifecycle2.ActivityProvider.getActivitySelector
import app.dradanex.DradanexAction
import app.dradanex.getDrawOverPermissionGrantedSelector
import app.dradanex.getDrawOverPermissionRequestedSelector
import app.release.SdkModeSelectors.isRuntimeMode
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeRequestDrawOverPermissionsActivity
import com.zalbetia.mxo.internal.services.ServiceLocator
import store.ActionDispatcher
import store.MapState

internal fun createPermissionEffect(): CaptureEpic =
    CaptureEpic { locator: ServiceLocator, dispatcher: ActionDispatcher, getState: () -> MapState ->
        requestDrawOverPermission(locator, dispatcher, getState)
    }

@Suppress("TooGenericExceptionCaught")
private fun requestDrawOverPermission(
    locator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: () -> MapState,
): Unit =
    try {
        val state = getState()
        val permissionGranted = getDrawOverPermissionGrantedSelector().invoke(state)
        // A null requested flag counts as not requested.
        val permissionRequested = getDrawOverPermissionRequestedSelector().invoke(state) == true
        val runtime = isRuntimeMode().invoke(state)

        if (!permissionGranted && !permissionRequested && !runtime) {
            dispatcher.dispatch(DradanexAction.HideAction)
            // If the state holds no activity, the hide action has still been dispatched, but no
            // request screen opens.
            getActivitySelector().invoke(state)?.let {
                val intent = Intent(it, DesignTimeRequestDrawOverPermissionsActivity::class.java)
                it.startActivity(intent)
            }
        }

        Unit
    } catch (exception: Exception) {
        // Any failure is rethrown wrapped with REQUEST_PERMISSION_ERROR.
        throw MxoException(exception, SystemCodeDradanex.REQUEST_PERMISSION_ERROR)
    }
