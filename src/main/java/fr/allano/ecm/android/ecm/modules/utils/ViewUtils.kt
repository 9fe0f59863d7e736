/*
 * Opens the information dialog for an ECMInfo entry from a view, using the fragment manager of the
 * activity behind the view's context.
 */
package fr.allano.ecm.android.ecm.modules.utils

import android.view.View
import fr.allano.a360dataloader.extensions.getActivityContext
import fr.allano.ecm.android.ecm.modules.utils.dialog.ECMInfo
import fr.allano.ecm.android.ecm.modules.utils.dialog.EcmInfoDialog

object ViewUtils {
    @JvmStatic
    fun showECMPopup(view: View, ecmInfo: ECMInfo) {
        // Without an activity, nothing is shown.
        view.context.getActivityContext()?.let {
            val ecmInfoDialog = EcmInfoDialog.newInstance(ecmInfo)
            ecmInfoDialog.show(it.supportFragmentManager, ecmInfo.toString())
        }
    }
}
