package app.errors

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 6800; each message is formatted with the
 * parameters that its caller logs.
 */
enum class ErrorCode(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    DESTROY_ERROR("Destroy error.", 6800, LogCategory.ERROR, LogComponent.ANY),
    ENABLE_LOG_TO_FILE_LOGGER_ERROR("Enable log to file logger error.", 6801, LogCategory.ERROR, LogComponent.ANY),
    ERROR_ACTIVITY_CONFIGURATION("Error activity configuration.", 6802, LogCategory.ERROR, LogComponent.ANY),
    ERROR_CAPTURE_CONFIGURATION("Error capture configuration.", 6803, LogCategory.ERROR, LogComponent.ANY),
    ERROR_CREATING_SERVICE("Error creating service.", 6804, LogCategory.ERROR, LogComponent.ANY),
    ERROR_FETCHING_CAPTURE_ATTRIBUTE("Error fetching capture attribute.", 6805, LogCategory.ERROR, LogComponent.ANY),
    ERROR_INIT_HASH_UTIL("Error init hash util.", 6806, LogCategory.ERROR, LogComponent.ANY),
    ERROR_NULL_CAPTURE_ATTRIBUTE_CONFIGURATION_OBJECT("Error null capture attribute configuration object.", 6807, LogCategory.ERROR, LogComponent.ANY),
    ERROR_OFFERING_MESSAGE("Error offering message.", 6808, LogCategory.ERROR, LogComponent.ANY),
    ERROR_OPENING_ACTIVITY("Error opening activity.", 6809, LogCategory.ERROR, LogComponent.ANY),
    ERROR_PERFORMING_INSERT("Error performing insert.", 6810, LogCategory.ERROR, LogComponent.ANY),
    ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES("Error retrieving customer attributes.", 6811, LogCategory.ERROR, LogComponent.ANY),
    ERROR_RETRIEVING_PROPOSITION("Error retrieving proposition.", 6812, LogCategory.ERROR, LogComponent.ANY),
    ERROR_SERIALIZING("Error serializing.", 6813, LogCategory.ERROR, LogComponent.ANY),
    ERROR_SERVICE_NOT_FOUND("Error service not found: %s.", 6814, LogCategory.ERROR, LogComponent.ANY),
    ERROR_UPSERTING_CAPTURE_ATTRIBUTE("Error upserting capture attribute.", 6815, LogCategory.ERROR, LogComponent.ANY),
    LOAD_LOG_TO_FILE_FAILURE("Load log to file failure.", 6816, LogCategory.ERROR, LogComponent.ANY),
    LOG_FILE_DIRECTORY_ERROR("Log file directory error.", 6817, LogCategory.ERROR, LogComponent.ANY),
    LOG_FILE_WRITER_WAS_NULL("Log file writer was null: %s.", 6818, LogCategory.ERROR, LogComponent.ANY),
    METHOD_NOT_SUPPORTED("Method not supported: %s, %s.", 6819, LogCategory.DEBUG, LogComponent.ANY),
    NETWORK_ERROR("Network error.", 6820, LogCategory.ERROR, LogComponent.ANY),
    NULL_KEY("Null key.", 6821, LogCategory.ERROR, LogComponent.ANY),
    NULL_SHARED_PREFERENCES("Null shared preferences.", 6822, LogCategory.ERROR, LogComponent.ANY),
    NULL_SHARED_PREFERENCES_EDIT("Null shared preferences edit.", 6823, LogCategory.ERROR, LogComponent.ANY),
    NULL_SHARED_PREFERENCES_QUERY("Null shared preferences query.", 6824, LogCategory.ERROR, LogComponent.ANY),
    PANEL_INIT_ERROR("Panel init error.", 6825, LogCategory.ERROR, LogComponent.ANY),
    PERSIST_LOG_TO_FILE_FAILURE("Persist log to file failure.", 6826, LogCategory.ERROR, LogComponent.ANY),
    REMOVE_ERROR("Remove error.", 6827, LogCategory.ERROR, LogComponent.ANY),
    SECURITY_UPDATE_SSL_FAILURE("Security update ssl failure.", 6828, LogCategory.ERROR, LogComponent.ANY),
    UNHANDLED_EXCEPTION_THROWN("Unhandled exception thrown.", 6829, LogCategory.ERROR, LogComponent.ANY);

    override val i18nKey: String get() = name
}
