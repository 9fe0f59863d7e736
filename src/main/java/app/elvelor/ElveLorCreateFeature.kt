/*
 * Provides a selector from the whole map state to the ElveLor being created. It finds the
 * ElveLorCreateState through ElveLorCreateReducer.selectState, then reads its elveLorToCreate.
 */
package app.elvelor

import app.customer.ElveLor
import selector.Selector
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributecreate.state.ElveLorCreateState
import app.memo.memoize1
import store.MapState

object ElveLorCreateFeature {


    @JvmStatic
    val feature: Selector<MapState?, ElveLor?>


    private object AttributeSelector : Function1<ElveLorCreateState?, ElveLor?> {
        override fun invoke(state: ElveLorCreateState?): ElveLor? {
            return selectAttribute(state)
        }

        @JvmStatic
        private fun selectAttribute(state: ElveLorCreateState?): ElveLor? {
            // Yields null when the feature's state is absent.
            return state?.elveLorToCreate
        }
    }

    init {
        val stateSelector = Selector { state: MapState? ->
            ElveLorCreateReducer.selectState(state as MapState?)
        }
        // Combines the state lookup with the attribute read into the single exposed selector.
        feature = memoize1(stateSelector, AttributeSelector)
    }
}
