/*
 * Holds the log tag used by the constraints tracker's messages.
 */
package constraints

import J2.i_2

object ConstraintsTag {

    private val TAG: String = i_2.i("WorkConstraintsTracker")
    fun getTag(): String = TAG
}
