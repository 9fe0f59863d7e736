/*
 * Defines the admin UI errors for failed proposition fetches, both at ERROR level. One is generic
 * (23000) and one carries an HTTP status (23001). The fields here are named number, level and
 * component, but the getters map onto them the same way as in the sibling enums. name() doubles as
 * the i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodePropositions implements AuthenticationSystemCode {
    ERROR_GETTING_PROPOSITIONS(
            "An error occurred getting propositions.",
            23000,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI
    ),
    /**
     * The %s takes the HTTP status code. A 404, for example, gives "An error occurred getting
     * propositions. HTTP Code: 404".
     */
    ERROR_GETTING_PROPOSITIONS_HTTP_CODE(
            "An error occurred getting propositions. HTTP Code: %s",
            23001,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI
    );

    private final String logMessage;
    private final int number;
    private final LogCategory level;
    private final LogComponent component;

    SystemCodePropositions(String logMessage, int number, LogCategory level, LogComponent component) {
        this.logMessage = logMessage;
        this.number = number;
        this.level = level;
        this.component = component;
    }

    @Override
    public LogComponent getComponent() {
        return component;
    }

    @Override
    public LogCategory getLevel() {
        return level;
    }

    @Override
    public String getMessage() {
        return logMessage;
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public String geti18nKey() {
        return name();
    }

    @Override
    public String toString() {
        // This builds the same layout as its siblings. After trimIndent,
        // ERROR_GETTING_PROPOSITIONS_HTTP_CODE reads "SystemCodePropositions: {", then indented
        // "code: 23001," and "i18nKey: ERROR_GETTING_PROPOSITIONS_HTTP_CODE", then "}".
        return StringsKt.trimIndent("\n" +
            "        " + SystemCodePropositions.class.getSimpleName() + ": {\n" +
            "            code: " + number + ",\n" +
            "            i18nKey: " + name() + "\n" +
            "        }\n" +
            "    "
        );
    }
}
