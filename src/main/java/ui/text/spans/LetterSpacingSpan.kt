/*
 * Sets the paint's letter spacing for both drawing and measuring. A NaN spacing leaves the paint
 * unchanged.
 */
package ui.text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(val spacing: Float) : MetricAffectingSpan(), InformationElement {
    private fun applySpacing(paint: TextPaint) {
        if (!spacing.isNaN()) {
            paint.letterSpacing = spacing
        }
    }

    override fun updateDrawState(paint: TextPaint) = applySpacing(paint)
    override fun updateMeasureState(paint: TextPaint) = applySpacing(paint)
}
