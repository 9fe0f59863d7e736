package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 6400; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeOptimization(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_CONVERTING_OPTIMIZATION_STRING_TO_KNOWN_TYPE("Error converting optimization string to known type.", 6400, LogCategory.ERROR, LogComponent.INTERACTION),
    NOTIFICATION_NO_ACTIVITY_FOUND("Notification no activity found.", 6401, LogCategory.WARN, LogComponent.INTERACTION);

    override val i18nKey: String get() = name
}
