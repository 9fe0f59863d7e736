package app.ui.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.convert.LazyUtils.lazyOperation
import app.ids.LayoutIds
import app.ids.ViewIds

/**
 * Holder class for form-based screens.
 * Contains references to the UI elements used to collect or display user inputs.
 *
 * @param context The context used for view inflation.
 */
internal class FormScreen(context: Context) : BaseScreen(
    context = context,
    layoutRes = LayoutIds.form_screen
) {
    /** Root container holding the form elements. */
    val formContainer by lazyOperation {
        // Lookups search only this screen's root view, and with the fallback empty View from
        // BaseScreen each returns null.
        view.findViewById<ViewGroup>(ViewIds.form_container)
    }

    /** Divider view separating form sections. */
    val divider by lazyOperation {
        view.findViewById<View>(ViewIds.form_divider)
    }

    /** Header view of the form. */
    val header by lazyOperation {
        view.findViewById<View>(ViewIds.form_header)
    }

    /** Footer view of the form. */
    val footer by lazyOperation {
        view.findViewById<View>(ViewIds.form_footer)
    }

    /** Main action button of the form. */
    val submitButton by lazyOperation {
        view.findViewById<AppCompatButton>(ViewIds.form_submit_button)
    }

    /** The main text input field for the form. */
    val primaryInput by lazyOperation {
        view.findViewById<TextInputEditText>(ViewIds.form_primary_input)
    }

    /** Wrapper layout of the input field. */
    val inputLayout by lazyOperation {
        // inputLayout and errorView share this ID, so changing it in the layout affects both
        // properties.
        view.findViewById<TextInputLayout>(ViewIds.form_input_layout)
    }

    /** Secondary input field. */
    val secondaryInput by lazyOperation {
        view.findViewById<TextInputEditText>(ViewIds.form_secondary_input)
    }

    /** Additional view of the form. */
    val extraView by lazyOperation {
        view.findViewById<View>(ViewIds.form_extra_view)
    }

    /** The input layout, accessed as a plain view. */
    val errorView by lazyOperation {
        // Uses the same ID as inputLayout, so this finds the same TextInputLayout, exposed only as
        // a View.
        view.findViewById<View>(ViewIds.form_input_layout)
    }

    /** ScrollView wrapping the form content. */
    val scrollView by lazyOperation {
        view.findViewById<ScrollView>(ViewIds.form_scroll_view)
    }

    /** Toggle switch of the form. */
    val toggle by lazyOperation {
        view.findViewById<SwitchCompat>(ViewIds.form_toggle)
    }
}
