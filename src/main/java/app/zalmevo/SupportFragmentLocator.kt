/*
 * Supplies the lookup steps, listing each non-legacy finder before its legacy counterpart so it
 * wins whenever applicable. The getters build new lists and finders on every access.
 */
package app.zalmevo

import app.logging3.Logger2
import fragment.lookup.ActivityFragmentFinder
import fragment.lookup.ChildFragmentFinder
import fragment.lookup.LegacyActivityFragmentFinder
import fragment.lookup.LegacyChildFragmentFinder

class SupportFragmentLocator(logger: Logger2) : FragmentLocator(logger) {
    override val primaryLocators: List<LocatorStep>
        get() = listOf(
            ActivityFragmentFinder(logger),
            LegacyActivityFragmentFinder(logger)
        )

    override val nestedLocators: List<LocatorStep>
        get() = listOf(
            ChildFragmentFinder(logger),
            LegacyChildFragmentFinder(logger)
        )
}
