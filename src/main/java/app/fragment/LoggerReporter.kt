/*
 * Supplies the locator steps: the two Activity-level locators, with FragmentController first, and
 * the nested locator. Each getter access builds new instances.
 */
package app.fragment

import app.zalmevo.FragmentLocator
import app.logging3.Logger2 as Logger

class LoggerReporter(logger: Logger) : FragmentLocator(logger) {

    override val primaryLocators: List<FragmentLocator.LocatorStep> get() = listOf(FragmentControllerLocator(logger), FragmentManagerLocator(logger))

    override val nestedLocators: List<FragmentLocator.LocatorStep> get() = listOf(NestedFragmentManagerLocator(logger))
}
