/*
 * Base for extractors that query a class rather than a TelephonyManager instance, so the helper's
 * type argument is left open.
 */
package com.v3d.android.library.radio.sim.processing.extractors.reflection

import android.content.Context

import com.v3d.android.library.core.reflection.ReflectionHelper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

abstract class SimReflectionSubscriptionExtractor<O>(
    context: Context,
    val reflectionHelper: ReflectionHelper<*>
) : SimExtractor<O>(context)
