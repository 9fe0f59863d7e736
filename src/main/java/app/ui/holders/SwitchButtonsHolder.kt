/*
 * Holds the switch_buttons screen and exposes its switch and two buttons. These getters use no
 * delegate and call findViewById on every read, so repeated reads repeat the lookup.
 */
package app.ui.holders

import android.content.Context
import androidx.appcompat.widget.SwitchCompat
import app.ids.LayoutIds
import app.ids.ViewIds
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatButton

internal class SwitchButtonsHolder(context: Context) : BaseScreen(context, LayoutIds.switch_buttons) {

    val switch: SwitchCompat
        get() = view.findViewById(ViewIds.switch_buttons_switch)

    val firstButton: TTFAppCompatButton
        get() = view.findViewById(ViewIds.switch_buttons_first_button)

    val secondButton: TTFAppCompatButton
        get() = view.findViewById(ViewIds.switch_buttons_second_button)
}
