/*
 * A clickable text span tied to a React view tag. On a click it dispatches a k_2 event built from
 * the surface id and the tag.
 */
package ui.text.spans

import android.text.TextPaint
import android.view.View
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.views.view.k_2

class ReactTagClickSpan(private val reactTag: Int) : android.text.style.ClickableSpan(),
    InformationElement {
    override fun onClick(view: View) {
        // If the view's context is not a ReactContext, this cast throws.
        val reactContext: ReactContext = view.context as ReactContext
        val eventDispatcher: EventDispatcher? =
            UIManagerHelper.getEventDispatcherForReactTag(reactContext, reactTag)
        // When no dispatcher exists for the tag, the click is ignored.
        if (eventDispatcher != null) {
            val surfaceId = UIManagerHelper.getSurfaceId(reactContext)
            eventDispatcher.dispatchEvent(k_2(surfaceId, reactTag))
        }
    }

    /**
     * Overridden as a no-op, so the text keeps its normal look instead of the default link
     * styling.
     */
    override fun updateDrawState(ds: TextPaint) = Unit
}
