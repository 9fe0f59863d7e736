package app.ui.holders

import android.content.Context
import com.google.android.material.textfield.TextInputEditText
import app.convert.LazyUtils.lazyOperation
import app.ids.LayoutIds
import app.ids.ViewIds

/**
 * Holder for the credentials UI, capturing references to its input fields.
 */
internal class CredentialsScreen(context: Context) : BaseScreen(
    context = context,
    layoutRes = LayoutIds.credentials_screen
) {
    /** Input field for a code. */
    val codeInput by lazyOperation {
        // Each field is found by its own ID in the credentials layout. A missing ID yields null
        // rather than an exception.
        view.findViewById<TextInputEditText>(ViewIds.credentials_code_input)
    }

    /** Input field for an email address. */
    val emailInput by lazyOperation {
        view.findViewById<TextInputEditText>(ViewIds.credentials_email_input)
    }

    /** Input field for a password. */
    val passwordInput by lazyOperation {
        view.findViewById<TextInputEditText>(ViewIds.credentials_password_input)
    }

    /** Input field for confirming the entered value. */
    val confirmInput by lazyOperation {
        // This holder only finds the confirm field and does not compare it with passwordInput.
        view.findViewById<TextInputEditText>(ViewIds.credentials_confirm_input)
    }
}
