/*
 * Two URL-conversion failure codes, 3100 and 3101, each bundling a message, a log category and a
 * component behind the AuthenticationSystemCode getters. The constant name serves as the i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeURLUtils implements AuthenticationSystemCode {
    // region URL related error codes
    ERROR_CONVERTING_URL_TO_PROPERTIES("There was an error attempting to convert URL query params to Interaction Request Properties.", 3100, LogCategory.ERROR, LogComponent.INTERACTION),
    /**
     * Unlike 3100, this code logs at WARN under the AUTOMATIC component rather than at ERROR under
     * INTERACTION.
     */
    ERROR_CONVERTING_URL_TO_INTERACTION_STRING("There was an error attempting to convert URL to an interaction string", 3101, LogCategory.WARN, LogComponent.AUTOMATIC);
    // endregion

    private final String message;
    private final int code;
    private final LogCategory level;
    private final LogComponent components;

    SystemCodeURLUtils(
            String message,
            int code,
            LogCategory level,
            LogComponent components
    ) {
        this.message = message;
        this.code = code;
        this.level = level;
        this.components = components;
    }

    @Override
    public LogComponent getComponent() {
        return components;
    }

    @Override
    public LogCategory getLevel() {
        return level;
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
        // The key is the identifier, so renaming a constant changes what geti18nKey reports.
        return name();
    }

    @Override
    public String toString() {
        // trimIndent strips the blank first and last lines and the shared eight-space margin, so
        // 3101 renders as "SystemCodeURLUtils: {", "    code: 3101,", "    i18nKey:
        // ERROR_CONVERTING_URL_TO_INTERACTION_STRING" and "}".
        return StringsKt.trimIndent(
                "\n" +
                        "        " + SystemCodeURLUtils.class.getSimpleName() + ": {\n" +
                        "            code: " + code + ",\n" +
                        "            i18nKey: " + name() + '\n' +
                        "        }\n" +
                        "    ");
    }
}
