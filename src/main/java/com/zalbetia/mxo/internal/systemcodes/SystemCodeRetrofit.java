/*
 * Three networking error codes, each pairing a log message with a number in the 1200 range, a log
 * category and a component. Callers read them through the AuthenticationSystemCode getters, and
 * each constant's own name doubles as its i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeRetrofit implements AuthenticationSystemCode {
    // region request related error codes
    ERROR_CREATING_SERVICE("Error creating a retrofit HTTP API service.", 1200, LogCategory.ERROR, LogComponent.NETWORKING),
    RETROFIT2_ERROR("A retrofit2 error occurred.", 1201, LogCategory.ERROR, LogComponent.NETWORKING),
    /**
     * None of these three messages contains a format placeholder.
     */
    MISSING_THINSTANCE("Missing Thinstance to configure retrofit.", 1202, LogCategory.ERROR, LogComponent.NETWORKING);
    // endregion

    private final String message;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeRetrofit(
            String message,
            int code,
            LogCategory levels,
            LogComponent components
    ) {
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
        // The key comes from name(), so renaming a constant changes its i18n key.
        return name();
    }

    @Override
    public String toString() {
        // trimIndent drops the blank first and last lines and the shared eight-space margin, so
        // ERROR_CREATING_SERVICE renders as "SystemCodeRetrofit: {", then "code: 1200," and
        // "i18nKey: ERROR_CREATING_SERVICE" indented four spaces, then "}".
        return StringsKt.trimIndent(
                "\n" +
                        "        " + SystemCodeRetrofit.class.getSimpleName() + ": {\n" +
                        "            code: " + code + ",\n" +
                        "            i18nKey: " + name() + '\n' +
                        "        }\n" +
                        "    ");
    }
}
