/*
 * Reports a change in a pager's scroll state to JavaScript as a topPageScrollStateChanged event,
 * sending the state string unchanged under pageScrollState.
 */
package evdador

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

internal class PageScrollStateChangedEvent(
    viewId: Int,
    private val mPageScrollState: String
) : Event<PageScrollStateChangedEvent>(viewId) {

    override fun getEventName(): String =
        "topPageScrollStateChanged"

    /**
     * Delivers the map to the JS listener registered for this view's tag.
     */
    override fun dispatch(rctEventEmitter: RCTEventEmitter) =
        rctEventEmitter.receiveEvent(viewTag, eventName, toWritableMap())

    private fun toWritableMap(): WritableMap =
        Arguments.createMap()
            .apply { putString("pageScrollState", mPageScrollState) }

    companion object
}
