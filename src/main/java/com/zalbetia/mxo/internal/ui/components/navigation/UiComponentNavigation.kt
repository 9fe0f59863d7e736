/*
 * Keeps the child fragment back stack in line with a deque of navigation directions by comparing
 * their sizes. When the sizes are equal, the top screen is replaced. When the deque is larger, one
 * screen is added. When it is smaller, entries are popped until the counts match. Each push takes
 * the deque's head via peek and records it in the back stack under its tag. An empty deque changes
 * nothing.
 */
package com.zalbetia.mxo.internal.ui.components.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.convert.Destroyable
import navigation.NavigationDirection
import navigation.SessionValidator
import app.ids.ViewIds as ScreenViewIds
import java.util.Deque

/** Holds the container in which navigated screens are hosted as child fragments. */
internal abstract class UiComponentNavigation: Fragment(), Destroyable {

    /** Navigate to a different screen (or close navigation) by adding or removing views. */
    fun navigate(stack: Deque<NavigationDirection>) {
        if (stack.isEmpty()) return

        // Equal counts mean the top screen changes in place: popping immediately first keeps the
        // entry count the same once the replacement is pushed.
        if (stack.size == childFragmentManager.backStackEntryCount) {
            stack.peek()?.let {
                childFragmentManager.popBackStackImmediate()
                childFragmentManager
                    .beginTransaction()
                    .replace(ScreenViewIds.navigationContainer, it.fragmentClass as Class<out Fragment>, it.args, it.tag)
                    .addToBackStack(it.tag)
                    .setReorderingAllowed(true)
                    .commit()
            }
        } else if (stack.size > childFragmentManager.backStackEntryCount) {
            stack.peek()?.let {
                val actionBarMode = it.actionBarMode

                val activity = activity as? AppCompatActivity

                // Only the Int.MIN_VALUE mode shows the action bar; any other value hides it, and
                // nothing happens when the host is not an AppCompatActivity.
                when (actionBarMode) {
                    Int.MIN_VALUE -> activity?.supportActionBar?.show()
                    else -> activity?.supportActionBar?.hide()
                }

                childFragmentManager
                    .beginTransaction()
                    .add(ScreenViewIds.navigationContainer, it.fragmentClass as Class<out Fragment>, it.args, it.tag)
                    .addToBackStack(it.tag)
                    .setReorderingAllowed(true)
                    .commit()
            }
        } else {
            // Example: with five entries and a deque of three, two entries are popped
            // synchronously, so the visible fragments are settled before they are asked to
            // validate below.
            var count = childFragmentManager.backStackEntryCount - stack.size

            while (count-- > 0) {
                childFragmentManager.popBackStackImmediate()
            }

            for (fragment in childFragmentManager.fragments) {
                if (fragment.isVisible) {
                    if (fragment is SessionValidator) {
                        fragment.validate()
                    }
                }
            }
        }
    }
}
