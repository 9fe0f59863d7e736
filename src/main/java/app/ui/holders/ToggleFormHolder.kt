/*
 * Holds the toggle_form screen and exposes its switch, edit text and custom-font button. Each one
 * is found by id in the base screen's view through the lazyOperation delegate.
 */
package app.ui.holders

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import app.ids.LayoutIds
import app.ids.ViewIds
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatButton
import app.convert.LazyUtils.lazyOperation

internal class ToggleFormHolder(context: Context) : BaseScreen(context, LayoutIds.toggle_form) {

    val switch: SwitchCompat by lazyOperation { view.findViewById(ViewIds.toggle_form_switch) }
    val editText: AppCompatEditText by lazyOperation { view.findViewById(ViewIds.toggle_form_edit_text) }
    val button: TTFAppCompatButton by lazyOperation { view.findViewById(ViewIds.toggle_form_button) }

}
