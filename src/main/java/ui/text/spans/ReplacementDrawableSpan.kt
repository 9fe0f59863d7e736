/*
 * An abstract replacement span backed by a drawable, with attach and lifecycle hooks. updateAll
 * goes through every such span in the whole text and binds it to a view.
 */
package ui.text.spans

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.style.ReplacementSpan
import android.widget.TextView

abstract class ReplacementDrawableSpan() : ReplacementSpan() , InformationElement{
    abstract fun getDrawable(): Drawable
    abstract fun getWidth(): Int

    abstract fun attachView(textView: TextView?)
    abstract fun onDetach()
    abstract fun onAttach()
    abstract fun onStop()
    abstract fun onStart()

    companion object {
        @JvmStatic
        fun updateAll(spannable : Spannable, view: TextView?) {
            val foregroundSpans = spannable.getSpans(0, spannable.length, ReplacementDrawableSpan::class.java)
            for (foregroundSpan: ReplacementDrawableSpan in foregroundSpans) {
                // For each span, onAttach runs before attachView. The view is passed on as given,
                // even when it is null.
                foregroundSpan.onAttach()
                foregroundSpan.attachView(view)
            }
        }
    }
}
