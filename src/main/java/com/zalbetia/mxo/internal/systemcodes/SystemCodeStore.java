/*
 * Holds a single state-dispatch error code, 3700, logged at ERROR under the STATE component. It
 * exposes the code through the same getters as its sibling enums and uses the constant name as its
 * i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeStore implements AuthenticationSystemCode {
    // region store related error codes
    DISPATCH_ERROR("An error occurred while dispatching.", 3700, LogCategory.ERROR, LogComponent.STATE),
    // endregion

    ;

    /**
     * Stored verbatim, and getMessage returns this text without any formatting.
     */
    private final String logMessage;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeStore(
            String logMessage,
            int code,
            LogCategory levels,
            LogComponent components
    ) {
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
        // name() gives "DISPATCH_ERROR", so the key follows the identifier exactly.
        return name();
    }

    @Override
    public String toString() {
        // For DISPATCH_ERROR, trimIndent yields "SystemCodeStore: {", then "code: 3700," and
        // "i18nKey: DISPATCH_ERROR" indented four spaces, then "}".
        return StringsKt.trimIndent(
                "\n" +
                        "        " + SystemCodeStore.class.getSimpleName() + ": {\n" +
                        "            code: " + code + ",\n" +
                        "            i18nKey: " + name() + '\n' +
                        "        }\n" +
                        "    ");
    }
}
