package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 5700; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeOptOut(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    LOAD_OPT_OUT_FAILURE("Load opt out failure.", 5700, LogCategory.ERROR, LogComponent.CONFIGURATION),
    OPTED_OUT("Opted out.", 5701, LogCategory.DEBUG, LogComponent.CONFIGURATION),
    SAVE_OPT_OUT_FAILURE("Save opt out failure.", 5702, LogCategory.ERROR, LogComponent.CONFIGURATION);

    override val i18nKey: String get() = name
}
