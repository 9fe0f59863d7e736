/*
 * Gives UI code a logger looked up once from the service locator, falling back to the no-op logger
 * when none is registered.
 */
package com.zalbetia.mxo.internal.ui

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.zalbetia.mxo.internal.lazyUnsafe
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import app.logging3.Logger2 as Logger

private val activityLoggerLazy = lazyUnsafe { ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger }
private val fragmentLoggerLazy = lazyUnsafe { ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger }
private val contextLoggerLazy = lazyUnsafe { ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger }

/**
 * The activity is ignored; the first lookup's result, even the no-op fallback, is reused on later
 * calls.
 */
internal fun activityLogger(activity: Activity?): Logger = activityLoggerLazy.value

internal fun fragmentLogger(fragment: Fragment?): Logger = fragmentLoggerLazy.value

internal fun contextLogger(context: Context?): Logger = contextLoggerLazy.value
