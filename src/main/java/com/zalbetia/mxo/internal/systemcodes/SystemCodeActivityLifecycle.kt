package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 6300; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeActivityLifecycle(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_BINDING("Error binding.", 6300, LogCategory.ERROR, LogComponent.STATE);

    override val i18nKey: String get() = name
}
