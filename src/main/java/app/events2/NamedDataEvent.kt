/*
 * Sends a caller-named event with an optional WritableMap payload to React Native for the given
 * surface and view.
 */
package app.events2

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class NamedDataEvent(
    private val eventName: String,
    private val data: WritableMap?,
    surfaceId: Int,
    viewTag: Int,
) : Event<NamedDataEvent>(surfaceId, viewTag) {

    override fun getEventName(): String = eventName

    override fun getEventData(): WritableMap? = data
}
