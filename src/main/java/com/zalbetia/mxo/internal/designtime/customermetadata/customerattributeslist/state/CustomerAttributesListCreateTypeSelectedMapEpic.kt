package com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state

import action.Action
import actioncreator.CustomerAttributeActionCreator
import com.zalbetia.mxo.internal.designtime.customermetadata.ElveLor
import com.zalbetia.mxo.internal.designtime.ui.UiActions
import com.zalbetia.mxo.internal.services.ServiceLocator
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * On an attribute-type selection in the create flow, emits the wrapped attribute
 * followed by the action built for that attribute.
 */
fun customerAttributesListCreateTypeSelectedMapEpic(): Epic {
    return Epic { services, actions, function0 -> mapTypeSelectedAttributes(services, actions, function0) }
}

@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
private fun mapTypeSelectedAttributes(
    locator: ServiceLocator,
    actions: Flow<*>,
    function0: () -> Unit
): Flow<Action> {
    // The event type must match the string exactly.
    return actions
        .filterIsInstance<UiActions.UiActionEvent>()
        .filter { action ->
            action.type == "CUSTOMER_ATTRIBUTE_CREATE_ATTRIBUTE_TYPE_SELECTED"
        }
        .mapNotNull { action ->
            val data = action.payload
            // Events of this type whose payload is null or not a ElveLor are dropped and
            // emit nothing.
            if (data is ElveLor) data else null
        }
        .map { attribute ->
            flow {
                // The wrapper is emitted before the attribute's action, and flattenConcat finishes
                // both before starting the next selection, so the pair always stays together and
                // in order.
                emit(CustomerAttributesListAction.ActivityTypeWrapper(attribute))
                emit(CustomerAttributeActionCreator.actionFor(attribute))
            }
        }
        .flattenConcat()
}
