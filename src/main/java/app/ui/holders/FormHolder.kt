/*
 * Holds the form_screen screen and exposes its title, caption, header and submit button to
 * callers. The input field is private to this class. Every view is found by id in the base
 * screen's view through the lazyOperation delegate, using the aliased ids classes.
 */
package app.ui.holders

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.ids.LayoutIds as ScreenLayouts
import app.ids.ViewIds as ScreenViewIds
import app.convert.LazyUtils.lazyOperation

internal class FormHolder(context: Context) : BaseScreen(context, ScreenLayouts.form_screen) {

    val titleView: AppCompatTextView by lazyOperation { view.findViewById(ScreenViewIds.form_title) }
    val captionView: AppCompatTextView by lazyOperation { view.findViewById(ScreenViewIds.form_caption) }
    val submitButton: AppCompatButton by lazyOperation { view.findViewById(ScreenViewIds.form_submit_button) }
    val headerView: AppCompatTextView by lazyOperation { view.findViewById(ScreenViewIds.form_header) }

    private val inputField: AppCompatEditText by lazyOperation { view.findViewById(ScreenViewIds.form_input) }
}
