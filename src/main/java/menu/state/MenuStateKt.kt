/*
 * Adds a menu slice to a map-based state: registerReducer wraps the holder's current root reducer,
 * then reduces the slice stored under the MenuState class's simple name and writes it back;
 * getMenuState reads that slice.
 */
package menu.state

import menu.MenuAction as Action

import com.zalbetia.mxo.internal.designtime.ui.menu.MenuState
import store.MapState
import store.Reducer
import store.ReducerHolder

private val stateKey = MenuState::class.simpleName!!

internal fun ReducerHolder.registerReducer() {
    val key = stateKey
    val menuReducer = menuStateReducer()
    // A second registration throws here, before the root reducer is wrapped again.
    require(keys.add(key)) { "Key $key has already been added." }

    val existing = reducer
    reducer = Reducer { state, action: Any ->
        val newState = existing(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")
        newState.putValue(key, menuReducer(newState.copyEntries()[key] as? MenuState, action))
        newState
    }
}

internal fun MapState.getMenuState() = copyEntries()[stateKey] as? MenuState

fun menuStateReducer(): Reducer<MenuState> = Reducer(::reduceMenuState)

private fun reduceMenuState(state: MenuState?, action: Any): MenuState? =
    (action as? Action)?.let { menuAction ->
        (state ?: MenuState()).let { prevState ->
            when (menuAction) {
                is Action.SetItems -> prevState.copy(menuAction.items.toList())
                is Action.UpdateItem -> prevState.copy(prevState.items.map { item ->
                    if (item.stringRes == menuAction.item.stringRes) menuAction.item else item
                })
            }
        }
    } ?: state
