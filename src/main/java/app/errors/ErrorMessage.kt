package app.errors

import app.logging3.LogCategory
import app.logging3.SystemCode

/**
 * A dialog message known only by its text key: the dialog reads its texts under th_<key>, as for
 * any system code.
 */
data class ErrorMessage(override val code: String) : SystemCode {
    override val number: Int get() = Int.MIN_VALUE
    override val message: String get() = code
    override val level: LogCategory get() = LogCategory.ERROR
}
