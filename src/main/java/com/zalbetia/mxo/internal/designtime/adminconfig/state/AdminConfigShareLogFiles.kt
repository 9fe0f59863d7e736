/*
 * Builds a flow that shares a log archive through a system chooser, using the resumed activity and
 * logging directory read from state. The flow emits false when there is no resumed activity or
 * external cache directory, null when the archive is missing or unreadable, and true once the
 * chooser is started. Start and completion are reported to the store as fetch actions, and errors
 * are logged and then rethrown. The work runs on the dispatcher found in the service locator or on
 * the default one.
 */
package com.zalbetia.mxo.internal.designtime.adminconfig.state

import actions.DispatchAction.FetchFailedAction
import actions.DispatchAction.FetchStartedAction
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.zalbetia.mxo.internal.activitylifecycle.ActivityLifecycleSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import dispatchers.CoroutineDispatchers
import epic.CaptureEpic as ActivityStateFetcher
import files.FileZipper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.logging3.Logger2 as Logger
import resources.MenuIcons
import store.ActionDispatcher
import store.MapState as AppState
import java.io.File

/**
 * A fetch action for sharing log files.
 *
 * @return a new [ActivityStateFetcher] to track.
 */
internal fun shareLogFilesAction(): ActivityStateFetcher =
    ActivityStateFetcher { serviceLocator, dispatchAction, getState ->
        shareLogFiles(
            serviceLocator = serviceLocator,
            dispatchAction = dispatchAction,
            getState = getState
        )
    }

/**
 * Wraps the sharing work in a cold flow, so nothing runs until the returned flow is collected.
 */
private fun shareLogFiles(
    serviceLocator: ServiceLocator,
    dispatchAction: ActionDispatcher,
    getState: () -> AppState
): Flow<Boolean?> {
    // A missing entry, or one of another type, gives null here, and the flowOn call at the end
    // then uses the default dispatchers.
    val dispatcher = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
    return flow {
        // State is read once per collection, so both the activity and the logging directory come
        // from the same snapshot.
        val state = getState()
        val activity = state
            .run { ActivityLifecycleSelectors.getActivityLifecycleResumedActivity()(this) }
        val externalCacheDir = activity?.externalCacheDir
        if (activity != null && externalCacheDir != null) {
            // The logging directory from state and a log.zip target in the external cache
            // directory go to FileZipper.zip, and its returned File is what gets shared.
            val loggingFile = run {
                val inputFile = state.run { loggingFileDirectorySelector()(this) }
                val outputFile = File(
                    /* parent = */ externalCacheDir,
                    /* child = */ "log.zip"
                )
                FileZipper.zip(
                    /* from = */ inputFile,
                    /* to = */ outputFile
                )
            }
            // A missing or unreadable result emits null instead of sharing.
            if (loggingFile.exists() && loggingFile.canRead()) {
                // The authority must match a FileProvider declared for this package, and
                // getUriForFile throws if the file is not under that provider's configured paths.
                val uri =
                    FileProvider.getUriForFile(
                        /* context = */ activity,
                        /* authority = */ activity.applicationContext.packageName +
                            ".fileProvider",
                        /* file = */ loggingFile
                    )
                val emailIntent =
                    ShareCompat
                        .IntentBuilder(activity)
                        .d(uri)
                        .e("application/zip")
                        .c()
                        .setAction(Intent.ACTION_SEND)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val shareIntent = Intent.createChooser(
                    /* target = */ emailIntent,
                    /* title = */ activity.getString(
                        MenuIcons.shareLogFilesChooserTitle
                    )
                )
                // API 33 and above take the ResolveInfoFlags overload, and older levels use the
                // deprecated int-flag overload.
                val resInfoList = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                        activity
                            .packageManager
                            .queryIntentActivities(
                                /* intent = */ shareIntent,
                                /* flags = */ PackageManager.ResolveInfoFlags.of(
                                    PackageManager.MATCH_DEFAULT_ONLY.toLong()
                                )
                            )

                    else ->
                        @Suppress("DEPRECATION")
                        activity.packageManager.queryIntentActivities(
                            /* intent = */ shareIntent,
                            /* flags = */ PackageManager.MATCH_DEFAULT_ONLY
                        )
                }
                // Each package that can handle the chooser intent gets an explicit read and write
                // grant on the content URI, on top of the read flag set on the intent.
                resInfoList.forEach {
                    val packageName: String = it.activityInfo.packageName

                    activity.grantUriPermission(
                        packageName,
                        uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                activity.startActivity(shareIntent)
                // Emitted only after startActivity returns without throwing.
                emit(true)
            } else emit(null)
        } else emit(false)
    }
        .onStart {
            // Runs before the first emission on every collection.
            dispatchAction(
                /* action = */ FetchStartedAction(
                    /* name = */ "adminConfigShareLogFiles"
                )
            )
        }
        .onCompletion {
            // Runs on every completion, whether normal, cancelled or failed, and always dispatches
            // the same action.
            dispatchAction(
                /* action = */ FetchFailedAction(
                    /* name = */ "adminConfigShareLogFiles"
                )
            )
        }
        .catch {
            (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger)
                .e(
                    /* throwable = */ it
                )
            // Rethrowing after logging passes the error on to the collector instead of ending the
            // flow quietly.
            throw it
        }
        .flowOn((dispatcher ?: CoroutineDispatchers).dispatcher)
}
