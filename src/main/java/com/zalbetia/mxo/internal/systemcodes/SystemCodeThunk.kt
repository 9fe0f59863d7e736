package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 6200; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeThunk(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    CLASS_CAST_EXCEPTION("Class cast exception.", 6200, LogCategory.ERROR, LogComponent.STATE),
    THUNK_MIDDLEWARE_ERROR("Thunk middleware error.", 6201, LogCategory.ERROR, LogComponent.STATE);

    override val i18nKey: String get() = name
}
