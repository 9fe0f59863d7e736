/*
 * Connects the password screen's views to PasswordUtils: one view opens an info popup on click, a
 * submit button is enabled by password strength, and the input shows an error text and a help
 * icon.
 */
package fr.allano.ecm.android.ecm.modules.utils.security

import android.view.View
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton
import fr.allano.ecm.android.ecm.modules.idunique.CustomTextInputLayout
import fr.allano.ecm.android.ecm.modules.utils.ViewUtils
import fr.allano.ecm.android.ecm.modules.utils.dialog.ECMInfo

/**
 * all data-binding for the password input.
 */

object PasswordBinding {
    @JvmStatic
    fun showECMPopupOnClick(view : View, ecmInfo: ECMInfo){
        view.setOnClickListener {
            ViewUtils.showECMPopup(view, ecmInfo)
        }
    }

    @JvmStatic
    fun updateCustomButton(customBtn: CustomECMLoadingButton, password : String?) {
        // Enabled only at 66 or 100 progress, meaning a valid password with at least three kinds
        // of characters.
        customBtn.isEnabled = PasswordUtils.getComplexityState(password).let {
            (it== ComplexityCase.VALID_ENTRY_AND_3_COMPLEXITIES_VALID)
                    || it == ComplexityCase.VALID_ENTRY_AND_ALL_COMPLEXITIES_VALID
        }
    }

    @JvmStatic
    fun updateErrorMsg(til: CustomTextInputLayout, password: String?) {
        val complexityCase = PasswordUtils.getComplexityState(password)
        val errorMsg = Wording.getString(complexityCase.errorWordingKey)
        // Assigns only when the text differs, so repeated calls in the same state leave the error
        // as it is.
        if(til.error?.toString().orEmpty() != errorMsg){
            til.error = errorMsg
        }
        til.showOrHideHelperIcon(complexityCase.hasInfoIcon)
    }
}
