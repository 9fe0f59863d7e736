package app.login3

import android.text.Editable
import android.text.TextWatcher

/**
 * A text watcher that hands each changed text to [afterTextChange] and ignores the other calls.
 */
class AfterTextChangedWatcher(private val afterTextChange: (Editable?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = afterTextChange(s)
}
