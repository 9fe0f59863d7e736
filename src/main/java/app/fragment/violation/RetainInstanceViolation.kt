/*
 * Concrete state violation whose message names the fragment that attempted retain-instance.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

class RetainInstanceViolation(fragment: Fragment) :
    FragmentStateViolation(fragment, "Attempting to set retain instance for fragment $fragment")
