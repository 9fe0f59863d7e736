/*
 * Attaches a text watcher built from the given after-change callback to a text view.
 */
package app.login3

import android.text.Editable
import android.widget.TextView

fun TextView.addAfterTextChangedListener(afterTextChange: (Editable?) -> Unit) {
    this.addTextChangedListener(AfterTextChangedWatcher(afterTextChange))
}
