/*
 * Error codes 1800 to 1810 for file logging and the admin config screen. All eleven constants use
 * the ERROR level and the FILELOGGING component, even the ones about opening the activity or
 * sharing logs. Each constant exposes its message, number, level and component through the
 * AuthenticationSystemCode getters. Its name doubles as the i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeAdminConfig implements AuthenticationSystemCode {

    PERSIST_LOG_TO_FILE_FAILURE("There was an error persisting 'enable file logging'",
            1800,
            LogCategory.ERROR,
            LogComponent.FILELOGGING),
    LOAD_LOG_TO_FILE_FAILURE("There was an error loading 'enable file logging'",
            1801,
            LogCategory.ERROR,
            LogComponent.FILELOGGING),
    ENABLE_LOG_TO_FILE_LOGGER_ERROR("There was an error trying to enable the SDK file logger",
            1802,
            LogCategory.ERROR,
            LogComponent.FILELOGGING),
    ERROR_OFFERING_MESSAGE("There was an error trying to send a message to the sdk file logger",
            1803,
            LogCategory.ERROR,
            LogComponent.FILELOGGING),
    UNHANDLED_EXCEPTION_THROWN("An Unhandled exception has been thrown",
            1804,
            LogCategory.ERROR,
            LogComponent.FILELOGGING),
    LOG_FILE_DIRECTORY_ERROR("There was an error with the log file directory",
            1805,
            LogCategory.ERROR,
            LogComponent.FILELOGGING),
    /**
     * This message and the next each contain one %s placeholder, presumably for a log file
     * identifier, so they need formatting before display.
     */
    LOG_FILE_WAS_NULL("A log file %s was null",
            1806,
            LogCategory.ERROR,
            LogComponent.FILELOGGING),
    LOG_FILE_WRITER_WAS_NULL("The log file %s writer was null",
            1807,
            LogCategory.ERROR,
            LogComponent.FILELOGGING),
    ERROR_OPENING_ACTIVITY("There was an error opening admin config activity.",
            1808,
            LogCategory.ERROR,
            LogComponent.FILELOGGING),
    ERROR_SHARING_LOGS("There was an error sharing logs.",
            1809,
            LogCategory.ERROR,
            LogComponent.FILELOGGING),
    LOG_FILE_CREATION_ERROR("There was an error creating the new log file.",
            1810,
            LogCategory.ERROR,
            LogComponent.FILELOGGING);

    /**
     * The field is named logMessage here but is still returned by getMessage, the same as the
     * message field in the sibling enums.
     */
    private final String logMessage;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;


    /**
     * All four values are assigned once when the constants load and never change after that.
     */
    SystemCodeAdminConfig(final String logMessage, final int code, final LogCategory levels, final LogComponent components) {
        this.logMessage = logMessage;
        this.code = code;
        this.levels = levels;
        this.components = components;
    }

    @Override
    public LogComponent getComponent() {
        return components;
    }

    @Override
    public LogCategory getLevel() {
        return levels;
    }

    @Override
    public String getMessage() {
        return logMessage;
    }

    /**
     * The number is the stable numeric code, for example 1806 for LOG_FILE_WAS_NULL, separate from
     * the ordinal position.
     */
    @Override
    public int getNumber() {
        return code;
    }

    @Override
    public String geti18nKey() {
        // This returns the constant name, so LOG_FILE_CREATION_ERROR yields exactly
        // "LOG_FILE_CREATION_ERROR"; renaming the constant changes the key.
        return this.name();
    }

    @Override
    public String toString() {
        // trimIndent strips the surrounding blank lines and common indent, so
        // PERSIST_LOG_TO_FILE_FAILURE prints as "SystemCodeAdminConfig: {" followed by indented
        // lines "code: 1800," and "i18nKey: PERSIST_LOG_TO_FILE_FAILURE", then "}".
        return StringsKt.trimIndent("\n        " + SystemCodeAdminConfig.class.getSimpleName() + ": {\n            code: " + this.code + ",\n            i18nKey: " + this.name() + "\n        }\n    ");
    }
}
