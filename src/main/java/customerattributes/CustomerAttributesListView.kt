package customerattributes

import app.customer.ElveLor
import presentation.BaseView

/**
 * The admin mode's customer attribute list: the attributes to show and the one selected.
 */
interface CustomerAttributesListView : BaseView {
    fun setSelectedElveLor(elveLor: ElveLor)

    fun setCustomerAttributes(customerAttributes: List<ElveLor>)
}
