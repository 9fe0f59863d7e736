/*
 * Holds the workspace-fetch log codes 10000 and 10001, both ERROR under ADMIN_UI, each storing its
 * template, number, category and component for the AuthenticationSystemCode getters to return as
 * given.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeDesignTime implements AuthenticationSystemCode {

    HTTP_FETCH_ERROR(
            "There was an error fetching workspaces.",
            10000,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI
    ),
    /**
     * Its %s takes the status code, and getMessage returns the template unformatted.
     */
    HTTP_FETCH_ERROR_WITH_CODE(
            "There was an error fetching workspaces. Status Code: %s",
            10001,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI
    );

    private final String logMessage;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeDesignTime(String logMessage, int code, LogCategory levels, LogComponent components) {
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

    @Override
    public int getNumber() {
        return code;
    }

    @Override
    public String geti18nKey() {
        return name();
    }

    /**
     * trimIndent drops the blank first and last lines and the shared eight-space indent, so
     * HTTP_FETCH_ERROR renders as SystemCodeDesignTime: { then code: 10000, and i18nKey:
     * HTTP_FETCH_ERROR each indented four spaces, then a closing brace.
     */
    @Override
    public String toString() {
        return StringsKt.trimIndent("\n" +
                "        " + SystemCodeDesignTime.class.getSimpleName() + ": {" +
                "\n            code: " + code + "," +
                "\n            i18nKey: " + name() +
                "\n        }" +
                "\n    ");
    }
}
