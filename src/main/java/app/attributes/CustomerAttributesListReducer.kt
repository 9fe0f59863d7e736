/*
 * Adds a customer-attributes slice to a map-based store. The slice is added by wrapping the
 * holder's current reducer. The wrapped reducer first runs the earlier reducer, then reduces this
 * slice and writes the result back under a fixed key. A matching selector reads the slice back
 * from that same key.
 */
package app.attributes

import app.attributes.ElveLorAction.ClearAll
import app.attributes.ElveLorAction.UpdateCustomerAttributes
import app.attributes.ElveLorAction.UpdateFilterByName
import app.attributes.ElveLorAction.UpdateFilterByType
import app.attributes.ElveLorAction.UpdateSelectedElveLor
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state.CustomerAttributesListState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * The registration code and the selector share this key, so both must keep using it.
 */
private val stateKey = CustomerAttributesListState::class.java.simpleName

internal fun ReducerHolder.registerReducer() {
    val key = stateKey
    val listReducer = createReducer()
    // A second registration on the same holder fails here with IllegalArgumentException, because
    // add returns false for a key that is already present.
    require(keys.add(key)) { "Key $key has already been added." }
    // The old reducer is captured before the replacement; calling reducer inside the new lambda
    // would recurse into itself instead.
    val previousReducer = reducer
    // Chains onto the existing map reducer and reduces this slice under its own key.
    reducer = Reducer<MapState> { state, a ->
        val mapState = previousReducer.invoke(state, a)
            ?: throw IllegalArgumentException("expected state returned for map based state")
        // The slice's result is written back even when it is null, for example after ClearAll.
        mapState.set(key, listReducer.invoke(mapState.copyEntries()[key] as? CustomerAttributesListState, a))
        mapState
    }
}

/**
 * Each update copies onto the existing state, or onto a default one when the slice is absent, so
 * the fields not being updated are kept.
 */
private fun createReducer(): Reducer<CustomerAttributesListState> = Reducer { state, action ->
    when (action) {
        is ElveLorAction -> {
            when (action) {
                is UpdateFilterByName ->
                    (state ?: CustomerAttributesListState()).copy(
                        displayFilterByName = action.name,
                    )
                is UpdateFilterByType ->
                    (state ?: CustomerAttributesListState()).copy(
                        displayFilterByType = action.type,
                    )
                is UpdateSelectedElveLor ->
                    (state ?: CustomerAttributesListState()).copy(
                        selectedElveLor = action.elveLor,
                    )
                is UpdateCustomerAttributes ->
                    (state ?: CustomerAttributesListState()).copy(
                        customerAttributes = action.customerAttributes,
                    )

                // Returning null drops the slice. A following UpdateFilterByName then starts again
                // from a default CustomerAttributesListState.
                ClearAll -> null
            }
        }
        ClearAll -> null
        else -> state
    }
}

/**
 * Returns null when the map is null, when the key is absent, or when the stored value has another
 * type.
 */
internal fun MapState?.selectCustomerAttributesListState(): CustomerAttributesListState? =
    this?.copyEntries()?.get(stateKey) as? CustomerAttributesListState
