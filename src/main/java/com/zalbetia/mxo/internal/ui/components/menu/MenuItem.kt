/*
 * Holds one menu entry: string resource, enabled flag, submit action defaulting to no-op, optional
 * text and back action.
 */
package com.zalbetia.mxo.internal.ui.components.menu

import androidx.annotation.StringRes

internal data class MenuItem(
    @StringRes val stringRes: Int,
    val enabled: Boolean,
    val onSubmit: () -> Unit = {},
    val text: CharSequence? = null,
    val performCustomBack: (() -> Unit)? = null,
)
