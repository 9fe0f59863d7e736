/*
 * Defines the closed set of actions the pop-over reducer handles; the object cases carry no data,
 * while the data classes carry the new element or tab.
 */
package app.popover

import app.designtime.PopOverTab
import com.zalbetia.mxo.internal.legacy.utils.ElementItem

sealed class PopOverAction {
    object SelectElementTab : PopOverAction()
    object DismissPopOver : PopOverAction()
    object PassThroughAction : PopOverAction()
    object KeepStateAction : PopOverAction()
    data class UpdateSelectedElement(val selectedElementItem: ElementItem?) : PopOverAction()
    data class UpdateSelectedTab(val selectedTab: PopOverTab) : PopOverAction()
}
