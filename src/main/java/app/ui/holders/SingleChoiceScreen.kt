package app.ui.holders

import android.content.Context
import android.widget.RadioGroup
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatEditText
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatTextView
import app.convert.LazyUtils.lazyOperation
import app.ids.LayoutIds as ScreenLayouts
import app.ids.ViewIds as ScreenViewIds

/**
 * Represents the holder for a screen that provides a single-choice selection interface.
 *
 * This screen holds a title, a set of selectable options and an input field.
 * It inherits shared view inflation logic from [BaseScreen].
 */
internal class SingleChoiceScreen(context: Context) : BaseScreen(
    context = context,
    layoutRes = ScreenLayouts.single_choice_screen
) {
    /**
     * The TextView that displays the title of the screen.
     */
    val titleText by lazyOperation {
        // IDs here come from ScreenViewIds and must match the views inside
        // ScreenLayouts.single_choice_screen, not ViewIds.
        view.findViewById<TTFAppCompatTextView>(ScreenViewIds.single_choice_title)
    }

    /**
     * The radio group containing the selectable options.
     */
    val optionGroup: RadioGroup by lazyOperation {
        // Only one child RadioButton in this group can be checked at a time.
        view.findViewById<RadioGroup>(ScreenViewIds.single_choice_options)
    }

    /**
     * The text input field of the screen.
     */
    val inputField by lazyOperation {
        view.findViewById<TTFAppCompatEditText>(ScreenViewIds.single_choice_input)
    }
}
