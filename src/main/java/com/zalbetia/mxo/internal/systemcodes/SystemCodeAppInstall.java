/*
 * Codes 1700 to 1706 for the app install interaction, covering cancellation, sending, delayed
 * sending, work-status reporting and persisting the install time and sent flag. Levels vary:
 * cancellation is WARN, work status is DEBUG and the rest are ERROR. All of them use the
 * APP_INSTALL component. Getters expose each value, and the constant name acts as the i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeAppInstall implements AuthenticationSystemCode {

    /**
     * WARN rather than ERROR, so a cancelled install is logged as expected behavior, not as a
     * failure.
     */
    APP_INSTALL_CANCELLED("App install was cancelled.",
            1700,
            LogCategory.WARN,
            LogComponent.APP_INSTALL),
    APP_INSTALL_ERROR_SAVING_WAS_SENT("There was an error saving whether or not the App Install interaction was sent.",
            1701,
            LogCategory.ERROR,
            LogComponent.APP_INSTALL),
    APP_INSTALL_ERROR_SENDING("Error sending the app install interaction.",
            1702,
            LogCategory.ERROR,
            LogComponent.APP_INSTALL),
    /**
     * DEBUG level, with one %s placeholder to be filled with the work operation's status before
     * logging.
     */
    APP_INSTALL_WORK_OPERATION_STATUS("AppInstall Work Operation Status: %s",
            1703,
            LogCategory.DEBUG,
            LogComponent.APP_INSTALL),
    APP_INSTALL_TIME_ERROR_UPDATING("There was an error updating the App Install Time.",
            1704,
            LogCategory.ERROR,
            LogComponent.APP_INSTALL),
    APP_INSTALL_ERROR_LOADING_WAS_SENT("There was an error loading whether or not the App Install interaction was sent.",
            1705,
            LogCategory.ERROR,
            LogComponent.APP_INSTALL),
    APP_INSTALL_ERROR_DELAYING("There was an error saving the app install for sending later.",
            1706,
            LogCategory.ERROR,
            LogComponent.APP_INSTALL);

    private final String message;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;


    /**
     * Fields are set once per constant at class load and stay final after that.
     */
    SystemCodeAppInstall(final String message, final int code, final LogCategory levels, final LogComponent components) {
        this.message = message;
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
        return message;
    }

    @Override
    public int getNumber() {
        return code;
    }

    @Override
    public String geti18nKey() {
        // The key is the constant name, so renaming APP_INSTALL_ERROR_SENDING, for example,
        // changes the i18n key as well.
        return this.name();
    }

    @Override
    public String toString() {
        // trimIndent strips the outer blank lines and common indent, so APP_INSTALL_CANCELLED
        // prints as "SystemCodeAppInstall: {", "    code: 1700,", "    i18nKey:
        // APP_INSTALL_CANCELLED" and "}".
        return StringsKt.trimIndent("\n        " + SystemCodeAppInstall.class.getSimpleName() + ": {\n            code: " + this.code + ",\n            i18nKey: " + this.name() + "\n        }\n    ");
    }
}
