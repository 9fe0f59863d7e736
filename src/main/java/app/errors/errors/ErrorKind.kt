package app.errors.errors

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 7200; each message is formatted with the
 * parameters that its caller logs.
 */
enum class ErrorKind(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_CREATE_NULL_ENTITY("Error create null entity.", 7200, LogCategory.ERROR, LogComponent.DATABASE),
    ERROR_INVALID_PLACEHOLDER_UPDATE("Error invalid placeholder update: %s, %s.", 7201, LogCategory.ERROR, LogComponent.DATABASE),
    ERROR_UPSERT_INVALID_ENTITY("Error upsert invalid entity.", 7202, LogCategory.ERROR, LogComponent.DATABASE);

    override val i18nKey: String get() = name
}
