package app.errors

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 6600; each message is formatted with the
 * parameters that its caller logs.
 */
enum class LogCode(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    MISSING_TARGET_URL("Missing target url: %s.", 6600, LogCategory.WARN, LogComponent.INTERACTION),
    NO_DEFAULT_POSITIVE_RESPONSE_FROM_SERVER("No default positive response from server.", 6601, LogCategory.WARN, LogComponent.INTERACTION),
    NULL_CONTEXT("Null context.", 6602, LogCategory.ERROR, LogComponent.INTERACTION),
    OPEN_URL_NULL_RESPONSE("Open url null response.", 6603, LogCategory.ERROR, LogComponent.INTERACTION);

    override val i18nKey: String get() = name
}
