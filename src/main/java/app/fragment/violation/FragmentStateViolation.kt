/*
 * Abstract FragmentViolation subtype adding no members; RetainInstanceViolation extends it.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

abstract class FragmentStateViolation(fragment: Fragment, message: String) :
    FragmentViolation(fragment, message)
