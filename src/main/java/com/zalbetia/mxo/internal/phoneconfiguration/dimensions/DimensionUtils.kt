/*
 * Collects an activity's screen, window and view measurements into one PhoneConfigDimensions
 * snapshot. getDimensions first suspends on getViewInsets and getViewSize for the content view;
 * each posts a runnable to that view and resumes the caller from there. It then posts one more
 * block to the main looper. That block reads status and navigation bar heights from system dimen
 * resources, action bar heights, stable and visible-frame insets, the real display size and the
 * window flags. Each suspending helper resumes only while its continuation is active, and any
 * throwable from a posted block is rethrown to the suspended caller.
 */
@file:JvmName("DimensionUtils")

package com.zalbetia.mxo.internal.phoneconfiguration.dimensions

import models.DimensionInsets
import models.ActionBarDimensions
import models.DisplayDimensions
import models.InsetsAndSize
import models.PhoneConfigDimensions
import models.WindowDimensions
import models.AppConfiguration
import models.ConfigurationData
import models.WifiInformationListener
import models.insetsOf
import models.verticalInsetsOf

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Calculates the status and action bar insets for the given [activity].
 */
private fun getStatusAndActionBarInsets(activity: Activity): DimensionInsets {
    // A missing status bar resource counts as 0. top is the status bar height plus the action bar
    // height, for example 63 + 147 = 210, and it is 0 when there is no action bar.
    val statusBarHeight = activity.getStatusBarHeightOrNull() ?: 0
    val top = getActionBarSize(activity)?.let { statusBarHeight + it.height } ?: 0
    return verticalInsetsOf(
        statusBarHeight,
        top,
    )
}

/**
 * Gets the action bar size associated with the given [activity].
 */
private fun getActionBarSize(activity: Activity): ConfigurationData? =
    activity.actionBar?.let { actionBar -> ConfigurationData(actionBar.height) }

/**
 * Gets the navigation bar dimensions for the given [activity].
 */
private fun getNavigationBarSizeValue(activity: Activity): ConfigurationData {
    // Approximates the navigation bar height from the system dimension resource.
    val resourceId = activity.resources.getIdentifier(
        "navigation_bar_height",
        "dimen",
        "android"
    )

    // getIdentifier returns 0 when the resource does not exist, so only a positive id is resolved
    // to pixels and anything else yields 0.
    return ConfigurationData(
        if (resourceId > 0) {
            activity.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        },
    )
}

/**
 * Retrieves the insets for the given [view].
 */
@Suppress("ForbiddenVoid")
public suspend fun getViewInsets(
    view: View?,
): DimensionInsets? = suspendCancellableCoroutine { continuation ->
    if (continuation.isActive) {
        // A null view resumes at once with null and posts nothing.
        if (view == null) {
            continuation.resume(value = null)
        } else {
            // The runnable runs on the UI thread. If the view is not attached, it waits until it
            // is, and the caller stays suspended until then.
            view.post {
                try {
                    // The four values are the view's top, bottom, left and right positions within
                    // its parent.
                    val insets = DimensionInsets(
                        view.top,
                        view.bottom,
                        view.left,
                        view.right,
                    )
                    // Skips resuming if the caller was cancelled while the runnable was waiting.
                    if (continuation.isActive) {
                        continuation.resume(value = insets)
                    }
                } catch (failureCause: Throwable) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(exception = failureCause)
                    }
                }
            }
        }
    }
}

/**
 * Resolves android.R.id.content inside the decor view. The result is null when the activity, its
 * window or the view is absent.
 */
@Suppress("NullChecks")
private fun getContentView(activity: Activity?): View? =
    if (activity == null) {
        null
    } else {
        getDecorView(activity)?.findViewById(android.R.id.content)
    }

/**
 * window can be null before the activity is attached, so the decor view is reached through a safe
 * call.
 */
@Suppress("NullChecks")
private fun getDecorView(activity: Activity?): View? =
    if (activity == null) {
        null
    } else {
        activity.window?.decorView
    }

/**
 * Retrieves the available dimensions of [activity] wrapped in a [PhoneConfigDimensions]
 * object.
 */
internal suspend fun getDimensions(activity: Activity?): PhoneConfigDimensions? {
    // The content view's insets and size are awaited here, each through its own post, before the
    // main-thread block below is queued. A null activity leaves this value null.
    val contentViewInsetsAndSize = if (activity == null) {
        null
    } else {
        InsetsAndSize(
            getContentView(activity)?.let { contentView ->
                getViewInsets(contentView)
            },
            getContentView(activity)?.run {
                getViewSize(this)
            },
        )
    }

    return suspendCancellableCoroutine { continuation ->
        if (activity == null) {
            if (continuation.isActive) {
                continuation.resume(value = null)
            }
        } else {
            try {
                // Window and view state is read on the main thread
                Handler(Looper.getMainLooper()).post {
                    try {
                        // getRealSize reports the full display area, including areas taken by
                        // system decorations.
                        val realDisplaySize = getRealDisplaySize(activity)
                        val dimensions = PhoneConfigDimensions(
                            AppConfiguration(
                                verticalInsetsOf(
                                    0,
                                    activity.getStatusBarHeightOrNull() ?: -9999999,
                                ),
                                ConfigurationData(
                                    activity.getStatusBarHeightOrNull() ?: -9999999,
                                ),
                            ),
                            contentViewInsetsAndSize,
                            ActionBarDimensions(
                                if (activity is AppCompatActivity) {
                                    // An AppCompatActivity is measured through supportActionBar;
                                    // any other activity goes through the platform actionBar.
                                    activity.getCompatStatusBarInsets()
                                } else {
                                    getStatusAndActionBarInsets(activity)
                                },
                                if (activity is AppCompatActivity) {
                                    activity.getCompatActionBarHeight()
                                } else {
                                    getActionBarSize(activity)
                                },
                            ),
                            activity.getStableWindowInsets(),
                            activity.getVisibleFrameInsets(),
                            DisplayDimensions(
                                insetsOf(
                                    0,
                                    realDisplaySize?.height ?: -9999999,
                                    0,
                                    realDisplaySize?.width ?: -9999999,
                                ),
                                realDisplaySize,
                            ),
                            activity.window.attributes.flags,
                            WindowDimensions(
                                null,
                                getNavigationBarSizeValue(activity),
                            ),
                        )
                        // Resumes only if the caller was not cancelled while the block waited on
                        // the main looper.
                        if (continuation.isActive) {
                            continuation.resume(value = dimensions)
                        }
                    } catch (failureCause: Throwable) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(exception = failureCause)
                        }
                    }
                }
            } catch (failureCause: Throwable) {
                // Catches failures raised while posting, as opposed to failures inside the posted
                // block.
                if (continuation.isActive) {
                    continuation.resumeWithException(exception = failureCause)
                }
            }
        }
    }
}

/**
 * Point.x holds the width and Point.y the height; they are stored height first, the same order
 * getViewSize uses.
 */
private fun getRealDisplaySize(activity: Activity): ConfigurationData {
    val realDisplaySize = Point()
    // Display.getRealSize and Activity.getWindowManager().getDefaultDisplay are deprecated from
    // API 30, hence the suppression.
    @Suppress("deprecation")
    activity.windowManager.defaultDisplay.getRealSize(realDisplaySize)

    return ConfigurationData(
        realDisplaySize.y,
        realDisplaySize.x
    )
}

/**
 * Gets the view's size.
 */
@Suppress("ForbiddenVoid")
public suspend fun getViewSize(
    view: View?,
    useActualDims: Boolean = true,
): ConfigurationData? = suspendCancellableCoroutine { continuation ->
    if (view == null) {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    } else {
        view.post {
            try {
                // With useActualDims true, the sizes come from the last measure pass. With false,
                // they are the laid-out height and width, which can differ when the parent assigns
                // a size other than the measured one.
                val result = if (useActualDims) {
                    ConfigurationData(
                        view.measuredHeight,
                        view.measuredWidth,
                    )
                } else {
                    ConfigurationData(
                        view.height,
                        view.width,
                    )
                }

                // Resumes only if the caller is still waiting, so a cancellation during the post
                // is not resumed again.
                if (continuation.isActive) {
                    continuation.resume(value = result)
                }
            } catch (failureCause: Throwable) {
                if (continuation.isActive) {
                    continuation.resumeWithException(exception = failureCause)
                }
            }
        }
    }
}

/**
 * Returns null rather than 0 when the system resource is missing, so each caller picks its own
 * fallback. The inset helpers use 0, and getDimensions uses -9999999.
 */
private fun Activity.getStatusBarHeightOrNull(): Int? {
    val resourceId = resources.getIdentifier(
        "status_bar_height",
        "dimen",
        "android",
    )
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        null
    }
}

/**
 * Mirrors getStatusAndActionBarInsets but uses the support action bar. For example, a status bar
 * of 63 and an action bar of 147 give a second value of 210, or 0 with no support action bar.
 */
private fun AppCompatActivity.getCompatStatusBarInsets(): DimensionInsets {
    val statusBarHeight: Int = getStatusBarHeightOrNull() ?: 0
    val bottomInset = getCompatActionBarHeight()?.let { actionBarSize ->
        statusBarHeight + actionBarSize.height
    } ?: 0

    return verticalInsetsOf(
        statusBarHeight,
        bottomInset,
    )
}

/**
 * Returns null when no support action bar is set.
 */
private fun AppCompatActivity.getCompatActionBarHeight() =
    supportActionBar?.let { actionBar ->
        ConfigurationData(
            actionBar.height,
        )
    }

/**
 * rootWindowInsets is null while the decor view is not attached, so the result is null then.
 */
private fun Activity.getStableWindowInsets(): WifiInformationListener? {
    val windowInsets = getDecorView(this)?.rootWindowInsets ?: return null

    // Below API 30 the deprecated stable inset getters are used. From API 30,
    // getInsetsIgnoringVisibility(systemBars) reports system bar sizes even when the bars are
    // hidden.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        @Suppress("deprecation")
        WifiInformationListener(
            windowInsets.stableInsetTop,
            windowInsets.stableInsetBottom,
            windowInsets.stableInsetLeft,
            windowInsets.stableInsetRight,
        )
    } else {
        // AFTER-V30
        windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).let { insets ->
            WifiInformationListener(
                insets.top,
                insets.bottom,
                insets.left,
                insets.right,
            )
        }
    }
}

private fun Activity.getVisibleFrameInsets(): DimensionInsets? {
    val decorView = getDecorView(this) ?: return null

    // getWindowVisibleDisplayFrame fills the rect with the visible window area in screen
    // coordinates.
    val rect = Rect().apply {
        decorView.getWindowVisibleDisplayFrame(this)
    }

    // Above API 29, a frame top of 0 is moved down by the status bar height, for example from 0 to
    // 63. It stays 0 if the resource is missing.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && rect.top == 0) {
        // Account for the missing status bar's height
        getStatusBarHeightOrNull()?.let { statusBarHeight ->
            rect.top += statusBarHeight
        }
    }

    // The values passed are the frame's edge coordinates as read from the rect.
    return insetsOf(
        rect.top,
        rect.bottom,
        rect.left,
        rect.right,
    )
}
