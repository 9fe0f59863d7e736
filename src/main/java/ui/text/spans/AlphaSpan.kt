/*
 * Fades text while it is drawn by scaling the paint's alpha, and the background's alpha, by a
 * fixed factor.
 */
package ui.text.spans

import android.graphics.Color
import android.text.TextPaint
import android.text.style.UpdateAppearance
import util.ValueConverter

class AlphaSpan(private val alpha: Float) : android.text.style.CharacterStyle(),
    UpdateAppearance,
    InformationElement {
    override fun updateDrawState(paint: TextPaint) {
        val originalAlpha: Int = Color.alpha(paint.color)
        // The alpha is scaled from the paint colour's own alpha. For example, 200 × 0.5 gives 100.
        paint.alpha = ValueConverter.roundToInt(originalAlpha * alpha)

        // A bgColor of 0 means no background, so it is left as it is.
        if (paint.bgColor != 0) {
            val backgroundAlpha: Int = Color.alpha(paint.bgColor)
            paint.bgColor = Color.argb(
                ValueConverter.roundToInt(backgroundAlpha * alpha),
                Color.red(paint.bgColor),
                Color.green(paint.bgColor),
                Color.blue(paint.bgColor)
            )
        }
    }
}
