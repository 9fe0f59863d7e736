/*
 * Holds the buttons_text screen and exposes its action button, title and subtitle. Each view is
 * found by id in the base screen's view when the lazyOperation delegate runs.
 */
package app.ui.holders

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.ids.LayoutIds
import app.ids.ViewIds
import app.convert.LazyUtils.lazyOperation

internal class ButtonsTextHolder(context: Context) : BaseScreen(context, LayoutIds.buttons_text) {

    val actionButton: AppCompatButton by lazyOperation { view.findViewById(ViewIds.buttons_text_action_button) }
    val titleView: AppCompatTextView by lazyOperation { view.findViewById(ViewIds.buttons_text_title) }
    val subtitleView: AppCompatTextView by lazyOperation { view.findViewById(ViewIds.buttons_text_subtitle) }
}
