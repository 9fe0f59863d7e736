package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 5600; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeIdentity(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    APPEND_TID_INVALID_STATE("Append tid invalid state.", 5600, LogCategory.ERROR, LogComponent.INTERACTION),
    ERROR_CLEARING_USER_PROFILE("Error clearing user profile.", 5601, LogCategory.ERROR, LogComponent.INTERACTION),
    ERROR_LOADING_TID("Error loading tid.", 5602, LogCategory.ERROR, LogComponent.INTERACTION),
    FAILED_TO_SAVE_TID("Failed to save tid.", 5603, LogCategory.ERROR, LogComponent.INTERACTION),
    DEEP_LINK_PROCESS("Processing deep link: %s.", 5604, LogCategory.DEBUG, LogComponent.INTERACTION);

    override val i18nKey: String get() = name
}
