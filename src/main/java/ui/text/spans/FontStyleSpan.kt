/*
 * Applies a React Native font style, weight, family and feature string to text. It uses the same
 * setup for drawing and for measuring, so the measured width matches what is drawn.
 */
package ui.text.spans

import android.content.res.AssetManager
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.facebook.react.views.text.ReactTypefaceUtils

class FontStyleSpan(
    private val fontFeatureSettings: Int,
    private val fontWeight: Int,
    private val fontFamily: String?,
    private val fontVariant: String?,
    private val assetManager: AssetManager
) : MetricAffectingSpan(), InformationElement {

    val variant: String?
        get() = fontVariant

    val family: String?
        get() = fontFamily

    /**
     * A value of -1 means unset and reads as 0.
     */
    val style: Int
        get() = if (fontFeatureSettings == -1) 0 else fontFeatureSettings

    /**
     * A value of -1 means unset and reads as weight 400.
     */
    val weight: Int
        get() = if (fontWeight == -1) 400 else fontWeight

    override fun updateDrawState(ds: TextPaint) {
        apply(ds, fontFeatureSettings, fontWeight, fontFamily, fontVariant, assetManager)
    }

    /**
     * This mirrors updateDrawState; if the two ever differ, layout widths will disagree with the
     * drawn glyphs.
     */
    override fun updateMeasureState(paint: TextPaint) {
        apply(paint, fontFeatureSettings, fontWeight, fontFamily, fontVariant, assetManager)
    }

    companion object {
        private fun apply(
            paint: Paint,
            style: Int,
            weight: Int,
            family: String?,
            variant: String?,
            assets: AssetManager
        ) {
            applyFontStyles(paint, style, weight, variant, family, assets)
        }

        /**
         * The parameter order here is variant and then family. apply passes its arguments in that
         * order, so both stay matched.
         */
        private fun applyFontStyles(
            paint: Paint,
            style: Int,
            weight: Int,
            variant: String?,
            family: String?,
            assets: AssetManager
        ) {
            // The new typeface is built from the paint's current typeface. The int passed as style
            // is the fontFeatureSettings constructor argument.
            val typeface: Typeface = ReactTypefaceUtils.applyStyles(paint.typeface, style, weight, family, assets)
            // The variant string, which may be null, becomes the paint's font feature settings.
            paint.setFontFeatureSettings(variant)
            paint.typeface = typeface
            paint.isSubpixelText = true
        }
    }

}
