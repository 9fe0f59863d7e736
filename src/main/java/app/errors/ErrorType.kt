package app.errors

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 7100; each message is formatted with the
 * parameters that its caller logs.
 */
enum class ErrorType(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_GET_URL_OR_URI("Error get url or uri.", 7100, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_RETRIEVING_ACTIVITY_TYPES("Error retrieving activity types.", 7101, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_SEARCHING_ACTIVITY_TYPE("Error searching activity type.", 7102, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_SELECTING_ACTIVITY_TYPE("Error selecting activity type.", 7103, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_SUBMITTING_ACTIVITY_TYPE("Error submitting activity type.", 7104, LogCategory.ERROR, LogComponent.ADMIN_UI),
    NETWORK_400("The API answered with the HTTP status 400.", 7105, LogCategory.ERROR, LogComponent.NETWORKING),
    NETWORK_401("The API answered with the HTTP status 401.", 7106, LogCategory.ERROR, LogComponent.NETWORKING),
    NETWORK_403("The API answered with the HTTP status 403.", 7107, LogCategory.ERROR, LogComponent.NETWORKING),
    NETWORK_404("The API answered with the HTTP status 404.", 7108, LogCategory.ERROR, LogComponent.NETWORKING),
    NETWORK_405("The API answered with the HTTP status 405.", 7109, LogCategory.ERROR, LogComponent.NETWORKING),
    NETWORK_408("The API answered with the HTTP status 408.", 7110, LogCategory.ERROR, LogComponent.NETWORKING),
    NETWORK_409("The API answered with the HTTP status 409.", 7111, LogCategory.ERROR, LogComponent.NETWORKING),
    NETWORK_500("The API answered with the HTTP status 500.", 7112, LogCategory.ERROR, LogComponent.NETWORKING),
    NETWORK_503("The API answered with the HTTP status 503.", 7113, LogCategory.ERROR, LogComponent.NETWORKING),
    NO_INTERNET("No internet.", 7114, LogCategory.WARN, LogComponent.ADMIN_UI),
    OPTED_OUT("Opted out.", 7115, LogCategory.DEBUG, LogComponent.ADMIN_UI),
    SAVE_OPT_OUT_FAILURE("Save opt out failure.", 7116, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SHOW_INVALID_ERROR("Show invalid error.", 7117, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SET_OPT_OUT_SUCCESS("Set opt out success: opt out %s, opt out of city and country detection %s.", 7118, LogCategory.DEBUG, LogComponent.CONFIGURATION);

    override val i18nKey: String get() = name
}
