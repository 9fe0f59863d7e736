/*
 * Defines the single navigation action, which carries the whole replacement back stack; a null
 * stack clears it.
 */
package app.navigation

import navigation.NavigationDirection
import java.util.Deque

sealed class NavigationAction {
    data class UpdateNavigationStack(val stack: Deque<NavigationDirection>?) : NavigationAction()
}
