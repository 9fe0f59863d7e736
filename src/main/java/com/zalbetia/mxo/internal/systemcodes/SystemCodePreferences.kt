package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 5500; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodePreferences(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_CLEARING_SHARED_PREFERENCES_NAMED("Error clearing shared preferences named: %s.", 5500, LogCategory.ERROR, LogComponent.DATABASE),
    ERROR_SERIALIZING("Error serializing.", 5501, LogCategory.ERROR, LogComponent.DATABASE),
    NULL_KEY("Null key.", 5502, LogCategory.ERROR, LogComponent.DATABASE),
    NULL_PREFERENCES("Null preferences: %s.", 5503, LogCategory.ERROR, LogComponent.DATABASE),
    NULL_SHARED_PREFERENCES("Null shared preferences.", 5504, LogCategory.ERROR, LogComponent.DATABASE);

    override val i18nKey: String get() = name
}
