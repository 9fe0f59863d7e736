package messaging

import presentation.BaseView
import com.zalbetia.mxo.internal.designtime.ui.*

/**
 * What the admin mode's views ask of their presenter.
 */
interface MessagePresenter {
    fun attach(view: BaseView)

    fun dismiss()

    fun invokePrimaryAction()

    fun invokeSecondaryAction()

    fun detach()

    fun onPositiveClick() = invokePrimaryAction()

    fun onNegativeClick() = invokeSecondaryAction()
}
