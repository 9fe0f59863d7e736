package app.errors

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 4200; each message is formatted with the
 * parameters that its caller logs.
 */
enum class ErrorCode5(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_FETCHING_INTERACTION_CONFIGURATION("Error fetching interaction configuration.", 4200, LogCategory.ERROR, LogComponent.AUTOMATIC),
    ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE("Error fetching interaction configuration http code: %s.", 4201, LogCategory.ERROR, LogComponent.AUTOMATIC),
    ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE("Error upserting interaction configuration http code.", 4202, LogCategory.ERROR, LogComponent.AUTOMATIC),
    FRAGMENT_DETECTION_CLASS_NOT_FOUND("Fragment detection could not find the class %s.", 4203, LogCategory.WARN, LogComponent.AUTOMATIC),
    FRAGMENT_DETECTION_ERROR("Fragment detection error.", 4204, LogCategory.ERROR, LogComponent.AUTOMATIC),
    FRAGMENT_DETECTION_FIELD_NOT_FOUND("Fragment detection could not find the field %s.", 4205, LogCategory.WARN, LogComponent.AUTOMATIC),
    FRAGMENT_DETECTION_METHOD_NOT_FOUND("Fragment detection could not find the method %s.", 4206, LogCategory.WARN, LogComponent.AUTOMATIC),
    FRAGMENT_FIND_ERROR("Fragment find error.", 4207, LogCategory.ERROR, LogComponent.AUTOMATIC),
    ILLEGAL_UPDATE_INTERACTION_CONFIGURATION("Illegal update interaction configuration.", 4208, LogCategory.ERROR, LogComponent.AUTOMATIC),
    INTERACTION_ALREADY_ON_SCREEN("Interaction already on screen: %s.", 4209, LogCategory.DEBUG, LogComponent.AUTOMATIC),
    INTERACTION_ALREADY_REMOVED_FROM_SCREEN("Interaction already removed from screen: %s.", 4210, LogCategory.DEBUG, LogComponent.AUTOMATIC),
    INTERACTION_APPEARS_ON_SCREEN("Interaction appears on screen: %s.", 4211, LogCategory.DEBUG, LogComponent.AUTOMATIC),
    INTERACTION_NOT_SENT_PREVIEW("Interaction not sent preview: %s.", 4212, LogCategory.DEBUG, LogComponent.AUTOMATIC),
    INTERACTION_ON_SCREEN_IGNORED("Interaction on screen ignored: %s.", 4213, LogCategory.DEBUG, LogComponent.AUTOMATIC),
    INTERACTION_REMOVED_FROM_SCREEN("Interaction removed from screen: %s.", 4214, LogCategory.DEBUG, LogComponent.AUTOMATIC),
    INVALID_INTERACTION_PATH("Invalid interaction path.", 4215, LogCategory.ERROR, LogComponent.AUTOMATIC),
    NO_FRAGMENTS_FOR_ACTIVITY("No fragments were found for the activity %s.", 4216, LogCategory.WARN, LogComponent.AUTOMATIC),
    NO_NESTED_FRAGMENT_LOCATOR_FOUND("No nested fragment locator found.", 4217, LogCategory.WARN, LogComponent.AUTOMATIC);

    override val i18nKey: String get() = name
}
