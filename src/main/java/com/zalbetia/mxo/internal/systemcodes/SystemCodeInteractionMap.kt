package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 5300; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeInteractionMap(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    APP_INSTALL_NOT_ALLOWED("App install not allowed.", 5300, LogCategory.WARN, LogComponent.INTERACTION),
    ERROR_CHECKING_ALLOWED("Error checking allowed.", 5301, LogCategory.ERROR, LogComponent.INTERACTION),
    FETCH_CHANGED("Fetch changed.", 5302, LogCategory.DEBUG, LogComponent.INTERACTION),
    FETCH_EMPTY("Fetch empty.", 5303, LogCategory.DEBUG, LogComponent.INTERACTION),
    FETCH_NOT_CHANGED("Fetch not changed.", 5304, LogCategory.DEBUG, LogComponent.INTERACTION),
    FETCH_RESULT("Fetch result: %s.", 5305, LogCategory.DEBUG, LogComponent.INTERACTION),
    INVALID_KEY_FOR_OPERATION("Invalid key for operation.", 5306, LogCategory.ERROR, LogComponent.INTERACTION),
    LOAD_INTERACTIONS_FAILURE("Load interactions failure.", 5307, LogCategory.ERROR, LogComponent.INTERACTION),
    LOAD_INTERACTIONS_SUCCESS("Load interactions success: %s.", 5308, LogCategory.DEBUG, LogComponent.INTERACTION),
    PERSIST_FAILURE("Persist failure: %s.", 5309, LogCategory.ERROR, LogComponent.INTERACTION),
    PERSIST_SUCCESS("Persist success.", 5310, LogCategory.DEBUG, LogComponent.INTERACTION),
    SERVER_FAILURE("Server failure.", 5311, LogCategory.ERROR, LogComponent.INTERACTION),
    SERVER_FETCH_ERROR("Server fetch error.", 5312, LogCategory.ERROR, LogComponent.INTERACTION),
    SERVER_SUCCESS("Server success.", 5313, LogCategory.DEBUG, LogComponent.INTERACTION),
    SERVER_SUCCESS_CACHE("Server success cache: %s.", 5314, LogCategory.DEBUG, LogComponent.INTERACTION),
    UNKNOWN_FETCH_ERROR("Unknown fetch error.", 5315, LogCategory.ERROR, LogComponent.INTERACTION),
    WORK_STATUS("Work status.", 5316, LogCategory.DEBUG, LogComponent.INTERACTION);

    override val i18nKey: String get() = name
}
