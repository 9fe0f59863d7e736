package ui.text.spans

import android.text.SpannableStringBuilder
import android.text.Spanned
import logging.LogUtil

class SetSpanOperation(
    private val start: Int,
    private val end: Int,
    @JvmField val what: InformationElement
) {

    /**
     * Apply this operation to the [builder].
     */
    fun apply(builder: SpannableStringBuilder, reverseDepth: Int) {
        // At position 0 the span is inclusive at both ends, so text inserted at the very start
        // also takes this style.
        val isInclusiveStart = start == 0
        var spanTypeFlag = if (isInclusiveStart) Spanned.SPAN_INCLUSIVE_INCLUSIVE
                else Spanned.SPAN_EXCLUSIVE_INCLUSIVE

        if (reverseDepth < 0) {
            throw IllegalStateException("Check failed.")
        }

        // Attach priority to the span, with respect to nested spans.
        if (255 - reverseDepth < 0) {
            LogUtil.warn("SetSpanOperation", "Text tree size exceeded the limit, styling may become unpredictable")
        }
        // Beyond 255 levels every span gets priority 0, so their relative order is no longer
        // defined.
        val normalizedDepth = (255 - reverseDepth).coerceAtLeast(0)

        // The priority is stored control bits 16 through 23 (inclusive).
        spanTypeFlag = spanTypeFlag and Spanned.SPAN_PRIORITY.inv()
        // For example 252 becomes 0x00FC0000 once shifted into the priority field.
        spanTypeFlag = spanTypeFlag or ((normalizedDepth shl Spanned.SPAN_PRIORITY_SHIFT) and Spanned.SPAN_PRIORITY)

        builder.setSpan(what, start, end, spanTypeFlag)
    }
}
