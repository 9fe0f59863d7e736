/*
 * Holds the login_form screen and exposes its two switches, its edit text and its two custom-font
 * buttons. Each view is found by id in the base screen's view through the lazyOperation delegate.
 */
package app.ui.holders

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import app.ids.LayoutIds
import app.ids.ViewIds
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatButton
import app.convert.LazyUtils.lazyOperation

internal class LoginFormHolder(context: Context) : BaseScreen(context, LayoutIds.login_form) {

    val switchPrimary: SwitchCompat by lazyOperation { view.findViewById(ViewIds.login_form_primary_switch) }
    val switchSecondary: SwitchCompat by lazyOperation { view.findViewById(ViewIds.login_form_secondary_switch) }
    val editText: AppCompatEditText by lazyOperation { view.findViewById(ViewIds.login_form_edit_text) }
    /**
     * The declared type means the view with this id must be a TTFAppCompatButton or a subclass of
     * it.
     */
    val primaryButton: TTFAppCompatButton by lazyOperation { view.findViewById(ViewIds.login_form_primary_button) }
    val secondaryButton: TTFAppCompatButton by lazyOperation { view.findViewById(ViewIds.login_form_secondary_button) }
}
