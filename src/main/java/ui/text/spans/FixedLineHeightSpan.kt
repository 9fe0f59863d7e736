/*
 * Forces every line it covers to a fixed pixel height by rewriting the font metrics. Five cases
 * are tried in order, from the most to the least overflowing, and the last case pads short lines
 * evenly.
 */
package ui.text.spans

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

class FixedLineHeightSpan(lineHeight: Float) : LineHeightSpan, InformationElement {

    /**
     * Rounded up, so 20.3 becomes 21.
     */
    private val height = ceil(lineHeight).toInt()

    override fun chooseHeight(
            charSequence: CharSequence?,
            start: Int,
            end: Int,
            spanStartV: Int,
            lineHeight: Int,
            fm: Paint.FontMetricsInt
    ) {
        // Fit the font metrics to the fixed line height.
        if (fm.descent > height) {
            // Descent alone exceeds the height here, so the line keeps only its descent, trimmed
            // to the height.
            val adjustedHeight = min(height, fm.descent)
            fm.bottom = adjustedHeight
            fm.descent = adjustedHeight
            fm.ascent = 0
            fm.top = fm.ascent
        } else if (-fm.ascent + fm.descent > height) {
            // Adjust baseline to fit target line height
            fm.bottom = fm.descent
            // For example, with height 21, ascent -20 and descent 5, the descent is kept and the
            // ascent becomes -16.
            fm.ascent = -height + fm.descent
            fm.top = fm.ascent
        } else if (-fm.ascent + fm.bottom > height) {
            // Adjust also bottom values to fit target height
            fm.top = fm.ascent
            fm.bottom = fm.ascent + height
        } else if (-fm.top + fm.bottom > height) {
            fm.top = fm.bottom - height
        } else {
            // top to bottom is smaller than height
            val additional = height - (-fm.top + fm.bottom)
            // Any odd pixel goes to the top. For example, 5 extra pixels give a top padding of 3
            // and a bottom padding of 2.
            val topPadding = ceil(additional / 2f).toInt()
            val bottomPadding = floor(additional / 2f).toInt()
            val adjustedTop = fm.top - topPadding
            val adjustedBottom = fm.bottom + bottomPadding
            fm.top = adjustedTop
            fm.ascent = adjustedTop
            fm.descent = adjustedBottom
            fm.bottom = adjustedBottom
        }
    }
}
