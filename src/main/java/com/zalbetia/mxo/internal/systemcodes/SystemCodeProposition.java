/*
 * Lists two admin UI errors met while retrieving or opening propositions, with codes 40001 and
 * 40002, both at ERROR level. Each constant's values go straight out through the interface
 * getters. The constant's name serves as the i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeProposition implements AuthenticationSystemCode {
    ERROR_RETRIEVING_PROPOSITION("There was an error retrieving propositions.",
            40001,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI
    ),
    /**
     * The single %s is the subject of the sentence, so this pattern expects one argument naming
     * what was absent.
     */
    ERROR_NULL_PROPOSITION_OBJECT("%s was null or missing when attempting to open a proposition.",
            40002,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI);

    private final String message;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeProposition(String message, int code, LogCategory levels, LogComponent components) {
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
        return this.name();
    }

    @Override
    public String toString() {
        // The rendered text omits the message. For ERROR_RETRIEVING_PROPOSITION it is
        // "SystemCodeProposition: {", then "code: 40001," and "i18nKey:
        // ERROR_RETRIEVING_PROPOSITION" indented four spaces, then "}".
        return StringsKt.trimIndent("\n" +
                "        " + SystemCodeProposition.class.getSimpleName() + ": {\n" +
                "            code: " + code + ",\n" +
                "            i18nKey: " + name() + "\n" +
                "        }\n" +
                "    "
        );
    }
}
