package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 5100; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeConfiguration(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_CREATING_TOUCHPOINT("Error creating touchpoint.", 5100, LogCategory.ERROR, LogComponent.CONFIGURATION),
    ERROR_FETCHING_WORKSPACE("Error fetching workspace.", 5101, LogCategory.ERROR, LogComponent.CONFIGURATION),
    ERROR_FETCH_ALL_RELEASES("Error fetch all releases.", 5102, LogCategory.ERROR, LogComponent.CONFIGURATION),
    ERROR_FETCH_ALL_RELEASES_HTTP_CODE("Error fetch all releases http code: %s.", 5103, LogCategory.ERROR, LogComponent.CONFIGURATION),
    ERROR_UPDATING_CONFIGURATION("Error updating configuration.", 5104, LogCategory.ERROR, LogComponent.CONFIGURATION),
    ERROR_UPDATING_SDKMODE("Error updating sdkmode.", 5105, LogCategory.ERROR, LogComponent.CONFIGURATION),
    INVALID_CONFIGURATION("Invalid configuration.", 5106, LogCategory.ERROR, LogComponent.CONFIGURATION),
    MISSING_PARAMETERS("Missing parameters.", 5107, LogCategory.WARN, LogComponent.CONFIGURATION),
    MXO_INITIALIZED("The MXO SDK is initialized.", 5108, LogCategory.DEBUG, LogComponent.CONFIGURATION),
    NO_APPLICATION_CONTEXT_FOUND("No application context was found, the MXO SDK is not initialized.", 5109, LogCategory.WARN, LogComponent.CONFIGURATION);

    override val i18nKey: String get() = name
}
