/*
 * Abstract FragmentViolation subtype adding no members; SetTargetFragmentViolation extends it.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

abstract class FragmentTargetViolation(fragment: Fragment, message: String) :
    FragmentViolation(fragment, message)
