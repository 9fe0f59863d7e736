/*
 * Tells JavaScript which page a pager view has selected, sending the position as a topPageSelected
 * event.
 */
package evdador

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

internal class PageSelectedEvent(
    viewId: Int,
    private val position: Int
) : Event<PageSelectedEvent>(viewId) {

    override fun getEventName(): String =
        "topPageSelected"

    /**
     * Opting out of coalescing keeps React Native from merging queued selections, so each one
     * reaches JS.
     */
    override fun canCoalesce(): Boolean = false

    override fun dispatch(rctEventEmitter: RCTEventEmitter) =
        rctEventEmitter.receiveEvent(viewTag, eventName, toWritableMap())

    private fun toWritableMap(): WritableMap =
        Arguments.createMap()
            .apply { putInt("position", position) }

    companion object
}
