package app.errors

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 7000; each message is formatted with the
 * parameters that its caller logs.
 */
enum class ErrorCode4(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_CREATING_CUSTOMER_ATTRIBUTE("Error creating customer attribute.", 7000, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_DECRYPTING_VALUE("Error decrypting value.", 7001, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_ENCRYPTING_VALUE("Error encrypting value.", 7002, LogCategory.ERROR, LogComponent.ADMIN_UI),
    NETWORK_ERROR("Network error.", 7003, LogCategory.ERROR, LogComponent.ADMIN_UI);

    override val i18nKey: String get() = name
}
