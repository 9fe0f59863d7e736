/*
 * A span that swaps in a given typeface and color and scales the text size. It applies the same
 * change for both measuring and drawing, so the layout matches what is rendered.
 */
package ui.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontSpan(
    private val typeface: Typeface,
    private val color: Int,
    private val sizeScale: Float
) : MetricAffectingSpan() {

    private fun applyStyle(paint: TextPaint) {
        // bold / italic
        val oldStyle = paint.typeface?.style ?: 0
        // Fakes any style the old paint asked for that the new typeface lacks. For example, old
        // BOLD (1) with a new NORMAL typeface (0) gives 1 and ~0 and 1 = 1, so fake bold is turned
        // on.
        val needFakeBold = oldStyle and typeface.style.inv() and Typeface.BOLD != 0
        val needFakeItalic = oldStyle and typeface.style.inv() and Typeface.ITALIC != 0
        if (needFakeBold) paint.isFakeBoldText = true
        if (needFakeItalic) paint.textSkewX = -0x40.toFloat() / 256
        paint.typeface = typeface
        paint.color = color
        paint.textSize *= sizeScale
    }

    override fun updateDrawState(tp: TextPaint) = applyStyle(tp)
    override fun updateMeasureState(p: TextPaint) = applyStyle(p)

    companion object
}
