package app.attributes

import epic.Epic
import com.zalbetia.mxo.internal.designtime.ui.UiEvents
import com.zalbetia.mxo.internal.services.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import app.customer.ElveLor

object ManageCustomerAttributesEpic {
    // For each attribute chosen on the create-type screen, store the selection and then run the selection epic.
    private fun epicFlow(locator: ServiceLocator, actions: Flow<Any?>, state: () -> Any?): Flow<Any> =
    actions.filterIsInstance<UiEvents.PropositionSelectedEvent>()
            .filter { it.type == "CUSTOMER_ATTRIBUTE_CREATE_ATTRIBUTE_TYPE_SELECTED" }
            .mapNotNull { return@mapNotNull it.payload as? ElveLor }
            .map { selectedAttribute ->
                flow<Any> {
                    // flattenConcat collects each inner flow to completion before the next. This
                    // keeps each selection's two emissions adjacent and ordered. Events whose
                    // payload is not a ElveLor were already dropped by mapNotNull.
                    emit(ElveLorAction.UpdateSelectedElveLor(selectedAttribute))
                    // The epic is emitted as a value here, not run.
                    emit(
                        ElveLorEpics.attributeSelectedEpic(
                            selectedAttribute
                        )
                    )
                }
            }
            .flattenConcat()
    fun epic() = Epic { svcLocator, actions, state ->
        epicFlow(svcLocator, actions, state)
    }
}
