package routes

import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.ui.CustomerAttributesListScopeFragment
import navigation.NavigationDirection

/**
 * The admin screens that the capture attribute effects open: [captureAttributes] is the customer
 * attribute list, where the attribute a capture fills is chosen.
 */
object NavigationRoute {
    val captureAttributes: NavigationDirection = object : NavigationDirection() {
        override val fragmentClass: Class<*>
            get() = CustomerAttributesListScopeFragment::class.java

        override val defaultId: Int
            get() = Int.MIN_VALUE
    }
}
