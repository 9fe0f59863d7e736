package loading

import presentation.BaseView

/**
 * Shows or hides the admin screen's progress bar.
 */
interface LoadingListener : BaseView {
    fun showLoading(visible: Boolean)
}
