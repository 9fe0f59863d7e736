/*
 * Finds an activity's fragments in two stages supplied by subclasses. The first applicable primary
 * step lists the activity's fragments, then the first applicable nested step, if any, runs on each
 * of them and the results are flattened. Steps are tried in list order. A null activity, no
 * applicable primary step, or an exception gives an empty list.
 */
package app.zalmevo

import android.app.Activity
import androidx.fragment.app.Fragment
import app.errors.ErrorCode5
import app.logging3.Logger2

abstract class FragmentLocator(protected val logger: Logger2) : Entity {

    interface LocatorStep {
        fun locate(target: Any?): List<*>?
        fun isApplicable(): Boolean
    }

    protected abstract val primaryLocators: List<LocatorStep>

    protected abstract val nestedLocators: List<LocatorStep>

    override fun findFragments(activity: Activity?): List<Fragment> {
        var fragments: List<Fragment>? = null
        try {
            if (activity != null) {
                val locator = primaryLocators.find { it.isApplicable() }
                @Suppress("UNCHECKED_CAST")
                fragments = locator?.locate(activity) as List<Fragment>?
                if (locator == null || fragments == null) {
                    logger.log(ErrorCode5.NO_FRAGMENTS_FOR_ACTIVITY, null, activity::class.java.simpleName)
                    return emptyList()
                }
                val nestedLocator = nestedLocators.find { it.isApplicable() }
                if (nestedLocator == null) {
                    logger.debug(ErrorCode5.NO_NESTED_FRAGMENT_LOCATOR_FOUND)
                }
                nestedLocator?.let { nested ->
                    @Suppress("UNCHECKED_CAST")
                    fragments = fragments?.flatMap { nested.locate(it) as List<Fragment> }
                }
            }
            return fragments ?: emptyList()
        } catch (e: Exception) {
            logger.error(e)
            return emptyList()
        }
    }
}
