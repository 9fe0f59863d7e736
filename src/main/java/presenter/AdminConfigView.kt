package presenter

import presentation.BaseView

/**
 * The admin settings screen, as its presenter drives it.
 */
interface AdminConfigView : BaseView {
    fun setEnabled(enabled: Boolean)
}
