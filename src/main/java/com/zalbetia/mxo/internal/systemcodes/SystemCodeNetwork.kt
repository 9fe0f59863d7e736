package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 5400; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeNetwork(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    NETWORK_409("Network 409.", 5400, LogCategory.DEBUG, LogComponent.NETWORKING),
    NETWORK_ERROR("Network error.", 5401, LogCategory.ERROR, LogComponent.NETWORKING),
    NO_INTERNET("No internet.", 5402, LogCategory.WARN, LogComponent.NETWORKING);

    override val i18nKey: String get() = name
}
