/*
 * Provides a dialog fragment whose content is one plain View. The View is themed with
 * StyleIds.designTimeDialogTheme and set to GONE, so the dialog shows no visible content.
 */
package com.zalbetia.mxo.internal.designtime.dialog.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import app.ids.StyleIds

class DesignTimeDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val invisibleView = View(ContextThemeWrapper(inflater.context, StyleIds.designTimeDialogTheme))
        invisibleView.visibility = View.GONE
        return invisibleView
    }
}
