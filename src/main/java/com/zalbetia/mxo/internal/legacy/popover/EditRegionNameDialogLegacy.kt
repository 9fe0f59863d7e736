package com.zalbetia.mxo.internal.legacy.popover

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import capture.ApplicationRegistry

/**
 * The region name dialog for activities without the support fragment manager (the platform's
 * fragments): the same dialog as [EditRegionNameDialog].
 */
@Suppress("DEPRECATION")
class EditRegionNameDialogLegacy : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        createRegionNameDialog(activity, arguments)

    companion object {
        @JvmStatic
        fun newInstance(item: ApplicationRegistry): EditRegionNameDialogLegacy =
            EditRegionNameDialogLegacy().apply { arguments = regionArguments(item) }
    }
}
