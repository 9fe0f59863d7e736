package bridge

import app.bridge.SdkBridge
import com.zalbetia.mobile.sdk.internal.eventbus.Event
import com.zalbetia.mobile.sdk.internal.eventbus.EventBus
import com.zalbetia.mobile.sdk.internal.eventbus.Subscriber
import com.zalbetia.mobile.sdk.internal.eventbus.events.MXOTidUpdated
import com.zalbetia.mxo.internal.services.ServiceFactorySdkBridge
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeySdkBridge
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The bridge to the companion SDK, as its service factory builds it: each new tid that the SDK
 * sends reaches the companion's event bus once.
 */
class SdkBridgeTest {
    @Test
    fun newTidsReachTheEventBusOnce() {
        val received = mutableListOf<String>()
        val companion = EventBus.subscribe(object : Subscriber {
            override fun onEvent(event: Event) {
                received += (event as MXOTidUpdated).payload
            }
        })
        val bridge = ServiceFactorySdkBridge(ServiceLocator()).create(ServiceLocatorKeySdkBridge.SDK_BRIDGE) as SdkBridge
        try {
            bridge.enable()
            listOf("tid-1", "tid-1", "tid-2").forEach { bridge.send(TidUpdateFactory.createTidUpdate(it)!!) }
        } finally {
            bridge.disable()
            companion.unsubscribe()
        }

        assertEquals(listOf("tid-1", "tid-2"), received)
    }
}
