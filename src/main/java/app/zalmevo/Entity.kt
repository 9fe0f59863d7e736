package app.zalmevo

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Finds the fragments that an activity shows.
 */
interface Entity {
    fun findFragments(activity: Activity?): List<Fragment>
}
