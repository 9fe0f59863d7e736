/*
 * Draws text with a shadow layer of the given radius, offset and colour.
 */
package ui.text.spans

import android.text.TextPaint
import android.text.style.CharacterStyle

class ShadowSpan(private val dx: Float, private val dy: Float, private val radius: Float, private val color: Int) : CharacterStyle(), InformationElement {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.setShadowLayer(radius, dx, dy, color)
    }
}
