package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 5800; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeEncryption(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_DECRYPTING_VALUE("Error decrypting value.", 5800, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_ENCRYPTING_VALUE("Error encrypting value.", 5801, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_INIT_HASH_UTIL("Error init hash util.", 5802, LogCategory.ERROR, LogComponent.ADMIN_UI);

    override val i18nKey: String get() = name
}
