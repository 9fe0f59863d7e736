/*
 * Null-tolerant helpers that test or read a text input field's content, and set a view's width.
 */
package app.login3

import android.view.View
import com.google.android.material.textfield.TextInputEditText

fun TextInputEditText?.isEmpty() = this?.text.isNullOrEmpty()

fun TextInputEditText?.textOrEmpty() = this?.text?.toString().orEmpty()

fun View.setWidth(width: Int) {
    this.layoutParams.width = width
}
