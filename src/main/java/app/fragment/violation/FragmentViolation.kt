/*
 * Base unchecked exception holding the offending Fragment; subclasses supply the message text.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

abstract class FragmentViolation(fragment: Fragment, message: String) :
    RuntimeException(message) {
    val fragment: Fragment

    init {
        this.fragment = fragment
    }
}
