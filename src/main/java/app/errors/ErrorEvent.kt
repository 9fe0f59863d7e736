package app.errors

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 6700; each message is formatted with the
 * parameters that its caller logs.
 */
enum class ErrorEvent(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    LONG_TAP_ERROR("Long tap error.", 6700, LogCategory.ERROR, LogComponent.ADMIN_UI),
    REQUEST_PERMISSION_ERROR("Request permission error.", 6701, LogCategory.ERROR, LogComponent.ADMIN_UI),
    TAP_ERROR("Tap error.", 6702, LogCategory.ERROR, LogComponent.ADMIN_UI);

    override val i18nKey: String get() = name
}
