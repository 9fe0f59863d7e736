/*
 * Epics that compute a new back stack from the one in state and dispatch it as
 * UpdateNavigationStack, always working on a copied ArrayDeque rather than the stored one.
 * navigateBack and navigateTo first dispatch NavigationDirectionChanged with the id of the new
 * top, then the stack update; replaceTop dispatches only the stack.
 */
package app.navigation

import navigation.NavigationDirection
import epic.CaptureEpic
import app.navigation.NavigationAction.UpdateNavigationStack
import app.navigation.events.NavigationEvent
import java.util.ArrayDeque

fun navigateBack() = CaptureEpic { locator, dispatch, getState ->
    val currentStack = stackSelector(getState())

    // Without a stack, nothing is dispatched.
    if (currentStack == null) {
        Unit
    } else {
        // Removing the last entry clears the stack to null instead of leaving an empty deque. For
        // example, [A] becomes null with a null id, while [B, A] becomes [A] with A's id.
        val updatedStack = if (currentStack.size == 1 || currentStack.isEmpty()) {
            null
        } else {
            ArrayDeque(currentStack).also { stack ->
                stack.pop()
            }
        }

        dispatch(NavigationEvent.NavigationDirectionChanged(updatedStack?.peekFirst()?.id))
        dispatch(UpdateNavigationStack(updatedStack))
    }
}

fun navigateTo(direction: NavigationDirection) = CaptureEpic { locator, dispatch, getState ->
    val currentStack = stackSelector(getState())
    dispatch(NavigationEvent.NavigationDirectionChanged(direction.id))

    dispatch(
        UpdateNavigationStack(
            currentStack
                ?.let {
                    // A direction already in the stack is not pushed again; instead, entries above
                    // it are popped. With a top-first stack of [C, B, A], navigating to B gives
                    // [B, A].
                    if (it.contains(direction)) {
                        ArrayDeque(it).also { stack ->
                            // Pop entries until the direction is on top again.
                            while (stack.isNotEmpty() && stack.peek() != direction) {
                                stack.pop()
                            }
                        }
                    } else {
                        ArrayDeque(it).also { stack ->
                            stack.push(direction)
                        }
                    }
                }
                ?: ArrayDeque<NavigationDirection>().also { stack ->
                    stack.push(direction)
                }
        )
    )
}

internal fun replaceTop(direction: NavigationDirection) = CaptureEpic { locator, dispatch, getState ->
    val currentStack = stackSelector(getState())
    dispatch(
        UpdateNavigationStack(
            currentStack
                ?.let {
                    // An existing stack must be non-empty, since ArrayDeque.pop throws on an empty
                    // deque.
                    ArrayDeque(it).also { stack ->
                        stack.pop()
                        stack.push(direction)
                    }
                }
                ?: ArrayDeque<NavigationDirection>().also { stack ->
                    stack.push(direction)
                }
        )
    )
}
