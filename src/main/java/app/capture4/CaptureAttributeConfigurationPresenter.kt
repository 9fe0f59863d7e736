package app.capture4

import app.capture3.CaptureAttributeConfiguration
import app.customer.ElveLor
import kotlinx.coroutines.flow.FlowCollector
import store.MapState

/**
 * What the admin mode's views ask of their presenter.
 */
interface CaptureAttributeConfigurationPresenter {
    fun attachView(theView: SessionValidator)

    fun reset()

    fun refreshCaptureState()

    fun loadCaptureData()

    fun onUrlChanged(url: String?)

    fun setCaptureEnabled(enabled: Boolean)

    suspend fun collect(collector: FlowCollector<CaptureAttributeConfiguration>)

    suspend fun emit(value: MapState)

    suspend fun collect(collector: FlowCollector<Boolean>)

    suspend fun collect(collector: FlowCollector<ElveLor>)
}
