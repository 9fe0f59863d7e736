package navigation

import presentation.BaseView
import java.util.Deque

/**
 * The admin screen's host, as the navigation presenter drives it: shows the stack's top screen,
 * or closes when the stack is empty.
 */
interface NavigationListener : BaseView {
    fun navigate(navigateStack: Deque<NavigationDirection>)

    fun close()
}

typealias NavigationView = NavigationListener
