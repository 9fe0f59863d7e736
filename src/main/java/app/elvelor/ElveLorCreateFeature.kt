package app.elvelor

import app.customer.ElveLor
import selector.Selector as Transformer
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributecreate.state.ElveLorCreateState
import app.memo.memoize1
import store.MapState

object ElveLorCreateFeature {


    @JvmStatic
    val feature: Transformer<MapState?, ElveLor?>


    private object AttributeSelector : Function1<ElveLorCreateState?, ElveLor?> {
        override fun invoke(state: ElveLorCreateState?): ElveLor? {
            return selectAttribute(state)
        }

        @JvmStatic
        private fun selectAttribute(state: ElveLorCreateState?): ElveLor? {
            return state?.elveLorToCreate
        }
    }

    init {
        // Input must be a MapState or null; any other type fails the cast.
        val stateSelector = Transformer { state: MapState? ->
            ElveLorCreateReducer.selectState(state as MapState?)
        }
        // Gives the attribute to create, or null when the slice or attribute is absent.
        feature = memoize1(stateSelector, AttributeSelector)
    }
}
