package ui.text

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.LineHeightSpan
import android.text.style.TextAppearanceSpan
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import app.ids.ColorIds
import app.res.DimenRes
import app.res.FontRes
import app.ids.StringIds as MessageStrings
import app.res.getFloatResourceOrNull
import theme.ColorResolver

/**
 * Создаёт SpannableString с двумя частями: основной текст и суффикс, каждый со своим стилем.
 * @receiver Контекст для доступа к ресурсам.
 * @param label Основной текст
 * @param text Добавочный текст
 * @param appearanceRes ID стиля для основного текста
 * @param suffixAppearanceRes ID стиля для суффикса
 * @param lineHeightRes ID измерения для дополнительного отступа снизу строки
 * @param ellipsize Тип эллипсиса (опционально)
 * @param paint TextPaint для измерения текста (опционально)
 * @param labelWidth Доступная ширина для label (опционально)
 * @param textWidth Доступная ширина для text (опционально)
 * @return Spanned с примененными стилями
 */
fun Context.createEllipsizedSpannable(
    label: String,
    text: String?,
    @StyleRes appearanceRes: Int,
    @StyleRes suffixAppearanceRes: Int?,
    @androidx.annotation.DimenRes lineHeightRes: Int? = null,
    ellipsize: TextUtils.TruncateAt? = null,
    paint: TextPaint? = null,
    labelWidth: Float? = null,
    textWidth: Float? = null
): Spanned {
    // Обрезаем текст, если заданы параметры эллипсиса
    var displayText = text ?: ""
    var displayLabel = label

    if (ellipsize != null && paint != null && labelWidth != null) {
        displayLabel = TextUtils.ellipsize(
            label,
            paint,
            labelWidth,
            ellipsize
        ).toString()
    }

    // A null or empty text always becomes "" and is never ellipsized. The label is ellipsized on
    // its own against labelWidth, only when ellipsize, paint and labelWidth are all given.
    if (!text.isNullOrEmpty() && ellipsize != null && paint != null && textWidth != null) {
        displayText = TextUtils.ellipsize(
            text,
            paint,
            textWidth,
            ellipsize
        ).toString()
    } else if (text.isNullOrEmpty()) {
        displayText = ""
    }

    // Собираем итоговую строку с переносом, только если есть текст
    val name: String
    val labelEnd: Int
    val end: Int
    // With a suffix, trimMargin drops the margins and the trailing blank line. "Ab" and "cd" give
    // "Ab\ncd", with labelEnd 2 and end 5.
    if (displayText.isNotEmpty()) {
        name =
            """|$displayLabel
               |$displayText
            """.trimMargin()
        labelEnd = name.indexOf('\n')
        end = name.length
    } else {
        name = displayLabel
        labelEnd = name.length
        end = name.length
    }

    val primarySpan = TextAppearanceSpan(this, appearanceRes)
    // With no lineHeightRes, no extra space is added below the label line.
    val spaceExtra = if (lineHeightRes != null)
        resources.getDimensionPixelSize(lineHeightRes)
    else 0
    val newLineSpan = LineHeightSpan {
        text, start, end, spanTop, v, fm ->
        // добавляем отступ снизу строки
        fm.bottom += spaceExtra
        fm.descent += spaceExtra
    }

    return SpannableStringBuilder(name).apply {
        // The label spans stop at labelEnd, so the newline and everything after it fall outside
        // the primary style.
        setSpan(primarySpan, 0, labelEnd, 0)
        setSpan(newLineSpan, 0, labelEnd, 0)
        // The suffix style runs from labelEnd and so includes the newline. It is applied only when
        // there is text and a style id.
        if (displayText.isNotEmpty() && suffixAppearanceRes != null) setSpan(TextAppearanceSpan(this@createEllipsizedSpannable, suffixAppearanceRes), labelEnd, end, 0)
    }
}

/**
 * Возвращает строку ресурса по id или пустую строку, если context == null.
 */
fun getStringOrEmpty(context: Context?): String =
    context?.getString(MessageStrings.UNKNOWN) ?: ""

/**
 * Создаёт FontSpan с основным фонтом, цветом и размером текста из дефолтной темы.
 * Если context == null — возвращает null.
 */
fun createFontSpan(
    context: Context?,
    @ColorInt defaultColor: Int = Color.BLACK,
    defaultSize: Float = 1f
): FontSpan? {
    // Without a context there is no span at all, not a span with defaults.
    if (context == null) return null

    val font = context.resources.getFont(FontRes.PRIMARY)
    val colorInt = ColorResolver.resolve(
        context, ColorIds.defaultTextColor, defaultColor)
    // The scale falls back to defaultSize when the resource yields null.
    val size = context.getFloatResourceOrNull(
        DimenRes.FONT_SCALE) ?: defaultSize
    return FontSpan(font, colorInt, size)
}

fun String.appendSpannedSuffix(
    context: Context
): SpannableStringBuilder {
    val defaultTitle = getStringOrEmpty(context)
    // Four spaces separate the receiver from the title. The font span starts where the title
    // begins and runs to the end.
    val fullText = "$this    $defaultTitle"

    val span = SpannableStringBuilder(fullText)
    val start = fullText.length - defaultTitle.length
    span.setSpan(
        createFontSpan(context),
        start,
        fullText.length,
        0
    )

    return span
}
