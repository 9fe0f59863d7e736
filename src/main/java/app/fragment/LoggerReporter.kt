package app.fragment

import app.zalmevo.FragmentLocator
import app.logging.Logger

class LoggerReporter(logger: Logger) : FragmentLocator(logger) {

    /**
     * FragmentControllerLocator is listed ahead of FragmentManagerLocator; all steps share this
     * reporter's logger.
     */
    override fun primaryLocators(): List<FragmentLocator.LocatorStep> = listOf(FragmentControllerLocator(logger), FragmentManagerLocator(logger))

    override fun nestedLocators(): List<FragmentLocator.LocatorStep> = listOf(NestedFragmentManagerLocator(logger))
}
