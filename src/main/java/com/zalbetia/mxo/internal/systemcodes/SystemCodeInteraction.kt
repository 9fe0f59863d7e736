package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 5200; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeInteraction(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_FETCHING_INTERACTION_CONFIGURATION("Error fetching interaction configuration.", 5200, LogCategory.ERROR, LogComponent.INTERACTION),
    ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE("Error fetching interaction configuration http code: %s.", 5201, LogCategory.ERROR, LogComponent.INTERACTION),
    ERROR_INTERACTION_REQUEST_IS_NULL("Error interaction request is null.", 5202, LogCategory.ERROR, LogComponent.INTERACTION),
    ERROR_UPSERTING_INTERACTION_CONFIGURATION("Error upserting interaction configuration.", 5203, LogCategory.ERROR, LogComponent.INTERACTION),
    ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE("Error upserting interaction configuration http code.", 5204, LogCategory.ERROR, LogComponent.INTERACTION),
    ERROR_WONT_SEND_REQUEST_IN_ADMIN_MODE("Error wont send request in admin mode.", 5205, LogCategory.ERROR, LogComponent.INTERACTION),
    ILLEGAL_UPDATE_INTERACTION_CONFIGURATION("Illegal update interaction configuration.", 5206, LogCategory.ERROR, LogComponent.INTERACTION),
    SEND_OUTBOUND_INVALID_URI_SCHEME("Send outbound invalid uri scheme.", 5207, LogCategory.ERROR, LogComponent.INTERACTION);

    override val i18nKey: String get() = name
}
