package logtags

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * Tags of verbose traces; each logs the text it is given.
 */
enum class LogTag(override val number: Int, override val level: LogCategory) : SystemCode {
    PROCESSOR_LOG(7400, LogCategory.VERBOSE);

    override val message: String get() = "%s"

    override val category: LogComponent get() = LogComponent.ANY

    override val i18nKey: String get() = name
}
