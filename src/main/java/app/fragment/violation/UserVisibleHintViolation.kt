/*
 * Extends FragmentViolation directly, not a state or target subtype; message records the requested
 * visibility flag.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

class UserVisibleHintViolation(
    fragment: Fragment,
    private val isVisibleToUser: Boolean
) : FragmentViolation(
    fragment,
    "Attempting to set user visible hint to $isVisibleToUser for fragment $fragment"
    )
