/*
 * Carries a pager's current position and scroll offset from a native view to JavaScript as a
 * topPageScroll event, packing both into a bridge map on dispatch.
 */
package evdador

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

internal class PageScrollEvent(
    viewId: Int,
    private val position: Int,
    offset: Float
) : Event<PageScrollEvent>(viewId) {

    /**
     * A NaN or infinite offset is sent as 0, so JS only receives finite numbers.
     */
    private val offset: Float =
        if (offset.isInfinite() || offset.isNaN()) 0f
        else offset

    override fun getEventName(): String =
        "topPageScroll"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) =
        rctEventEmitter.receiveEvent(viewTag, eventName, toWritableMap())

    private fun toWritableMap(): WritableMap =
        Arguments.createMap()
            .apply { putInt("position", position) }
            .apply { putDouble("offset", offset.toDouble()) }

    companion object
}
