/*
 * Concrete target violation; targetFragment and requestCode are private and used only to build the
 * message, through string interpolation.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

class SetTargetFragmentViolation(
    fragment: Fragment, private val targetFragment: Fragment,
    private val requestCode: Int
) : FragmentTargetViolation(
    fragment, "Attempting to set target fragment $targetFragment"
            + " with request code $requestCode for fragment $fragment"
)
