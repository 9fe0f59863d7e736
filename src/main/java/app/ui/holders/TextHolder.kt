/*
 * Treats the text_screen root view itself as the text view. The property is null when the root is
 * not a TTFAppCompatTextView.
 */
package app.ui.holders

import android.content.Context
import app.ids.LayoutIds as ScreenLayouts
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatTextView
import app.convert.LazyUtils.lazyOperation

internal class TextHolder(context: Context) : BaseScreen(context, ScreenLayouts.text_screen) {

    val textView: TTFAppCompatTextView? by lazyOperation { view as? TTFAppCompatTextView }
}
