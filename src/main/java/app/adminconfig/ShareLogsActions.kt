/*
 * Zips the current log files and offers them through the Android share sheet, wrapped as a capture
 * epic. Each collection emits one value: false when there is no activity or external cache
 * directory, null when the archive is unreadable, and true once the chooser starts. A loading key
 * brackets the run, errors are logged and rethrown, and the work runs on the IO dispatcher.
 */
package app.adminconfig

import dispatchers.CoroutineDispatchers
import app.lifecycle2.ActivityProvider
import app.loading.AdminEvent
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.R
import epic.CaptureEpic
import store.ActionDispatcher
import store.MapState
import app.convert.ZipUtils

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * State is read through getState only when the returned flow is collected, not when the epic is
 * created.
 */
fun createServiceFactory(): CaptureEpic = CaptureEpic { serviceLocator, dispatcher, getState ->
    collectState(serviceLocator, dispatcher, getState)
}

private fun collectState(
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: () -> MapState,
): Flow<Any?> {
    // The safe cast turns a missing or mistyped locator entry into the default dispatchers.
    val coroutineDispatchers =
        serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.default
    return flow {
        val state = getState()
        val activity = ActivityProvider.currentActivitySelector()(state)
        val externalCacheDir = activity?.externalCacheDir

        val success =
            if (activity == null || externalCacheDir == null) {
                false
            } else {
                // Writes log.zip into the external cache directory from the selected logs, and the
                // file is checked below before it is shared.
                val zip = with(ZipUtils) {
                    logFileSelector(state).zipDirectory(
                    File(externalCacheDir, "log.zip")
                ) }

                if (zip.exists() && zip.canRead()) {
                    // The authority is the package name plus .fileProvider and must match a
                    // FileProvider the app declares, or getUriForFile throws into the catch below.
                    val uri =
                        FileProvider.getUriForFile(
                            activity,
                            "${activity.applicationContext.packageName}.fileProvider",
                            zip
                        )

                    // Send intent carrying the zip URI as its stream, granting read access to the
                    // receiving app.
                    val shareIntent = ShareCompat.IntentBuilder(activity)
                        .setStream(uri)
                        .setType("application/zip")
                        .intent
                        .setAction(Intent.ACTION_SEND)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    val chooserIntent =
                        Intent.createChooser(shareIntent, activity.getString(R.string.teo_sdk_log_file_share_title))

                    // Android 13 and later need the ResolveInfoFlags overload, while older
                    // versions take int flags.
                    val resInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activity.packageManager
                            .queryIntentActivities(
                                chooserIntent,
                                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                            )
                    } else {
                        activity.packageManager
                            .queryIntentActivities(
                                chooserIntent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )
                    }

                    // Grants every resolved package read and write access to the URI, beyond the
                    // read flag set on the intent.
                    for (resInfo in resInfos) {
                        val packageName = resInfo.activityInfo.packageName
                        activity.grantUriPermission(
                            packageName,
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                        )
                    }

                    activity.startActivity(chooserIntent)

                    true
                } else {
                    // The archive could not be created or read: no result.
                    null
                }
            }

        emit(success)
    }
        .onStart { dispatcher.dispatch(AdminEvent.AddLoadingKey("adminConfigShareLogFiles")) }
        .onCompletion { dispatcher.dispatch(AdminEvent.RemoveLoadingKey("adminConfigShareLogFiles")) }
        .catch { cause ->
            val logger: Logger =
                serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
            // The error is logged and rethrown so the collector still sees the failure, and
            // because onCompletion sits before catch, the loading key is removed on failure too.
            logger.error(cause)
            throw cause
        }
        .flowOn(coroutineDispatchers.io())
}
