package com.v3d.equalcore.internal.plugin

import android.content.Context

/**
 * What the SDK loads by class name from the plugins that its configuration lists: each plugin is
 * built with the context that loads it.
 */
abstract class Plugin(protected val context: Context)
