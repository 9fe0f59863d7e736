package title

import presentation.BaseView

/**
 * Shows the admin screen's title, given as a string resource.
 */
interface TitleListener : BaseView {
    fun setTitleById(titleId: Int)
}

typealias TitleView = TitleListener
