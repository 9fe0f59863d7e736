/*
 * Inflates layouts through an inflater bound to a theme wrapper. The theme is the given style, or
 * StyleIds.defaultTheme when the style is null. inflateView never attaches the view to the root,
 * which then only supplies layout params.
 */
package app.res

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import app.ids.StyleIds

fun Context.inflateView(
    @LayoutRes id: Int,
    root: ViewGroup?
): View = inflateViewWith(id, root, false)

@SuppressLint("InflateParams")
fun Context.inflateViewWith(
    @LayoutRes id: Int,
    root: ViewGroup? = null,
    attachToRoot: Boolean = false
): View = createLayoutInflater().inflate(id, root, attachToRoot)

fun Context.themedContext(): Context = createThemedContext()

@JvmName("themedContextOf")
fun themedContext(context: Context): Context = context.themedContext()

/**
 * A null style means StyleIds.defaultTheme, so themedContext always applies that theme.
 */
fun Context.createThemedContext(
    @StyleRes style: Int? = null
): Context = when {
    style != null -> ContextThemeWrapper(this, style)

    else -> ContextThemeWrapper(this, StyleIds.defaultTheme)
}

/**
 * LayoutInflater.from on the wrapper gives an inflater tied to that themed context, and a new
 * wrapper is built on every call.
 */
fun Context.createLayoutInflater(
    @StyleRes style: Int? = null
): LayoutInflater = LayoutInflater.from(createThemedContext(style))
