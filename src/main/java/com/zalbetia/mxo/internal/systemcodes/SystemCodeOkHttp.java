/*
 * Catalogues the OkHttp client's networking log events as enum constants. Each constant bundles a
 * message pattern, a numeric code, a log level and a component, and the AuthenticationSystemCode
 * getters return those fixed constructor values. The i18n key is the constant's name. toString
 * renders a short summary of the code and key, leaving out the message.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeOkHttp implements AuthenticationSystemCode {
    REQUEST_START(
            "Request Start: " + "\n" + "%s",
            11000,
            LogCategory.INFO,
            LogComponent.NETWORKING
    ),
    REQUEST_END(
            "Request End: "+ "\n" + "%s",
            11001,
            LogCategory.INFO,
            LogComponent.NETWORKING
    ),
    /**
     * Placeholders use java.util.Formatter's indexed form: %5$2s is the fifth argument padded to
     * at least two characters. A caller therefore supplies five arguments, and the fifth is
     * printed after Method: while the second appears under Sending On.
     */
    REQUEST_DEBUG_INFO(
            ("Request\n" +
                    "        %1$2s\n" +
                    "        Method: %5$2s\n" +
                    "        Sending On:\n" +
                    "        %2$2s\n" +
                    "        Headers:\n" +
                    "        %3$2s\n" +
                    "        Body:\n" +
                    "        %4$2s"),
            11002,
            LogCategory.INFO,
            LogComponent.NETWORKING
    ),
    /**
     * Argument order differs from print order here. The second argument fills the milliseconds
     * line, the fifth fills Code, and the third and fourth go under Headers and Body.
     */
    RESPONSE_DEBUG_INFO(
            ("Response\n" +
                    "        %1$2s\n" +
                    "        Took %2$2s milliseconds\n" +
                    "        Code: %5$2s\n" +
                    "        Headers:\n" +
                    "        %3$2s\n" +
                    "        Body:\n" +
                    "        %4$2s"),
            11003,
            LogCategory.INFO,
            LogComponent.NETWORKING
    ),
    ERROR_SIGNPOST_CONSUMER(
            "Error signing an http request.",
            11004,
            LogCategory.ERROR,
            LogComponent.NETWORKING
    ),
    SHUTTING_DOWN(
            "Shutting down OkHttp Client.",
            11006,
            LogCategory.DEBUG,
            LogComponent.NETWORKING
    ),
    SHUT_DOWN(
            "OkHttp Client shut down.",
            11007,
            LogCategory.DEBUG,
            LogComponent.NETWORKING
    );

    private final String message;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeOkHttp(String message, int code, LogCategory levels, LogComponent components) {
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

    /**
     * Renaming a constant changes its i18n key, since REQUEST_END yields "REQUEST_END".
     */
    @Override
    public String geti18nKey() {
        return this.name();
    }

    @Override
    public String toString() {
        // trimIndent drops the blank first and last lines and strips the shared eight-space
        // indent. REQUEST_START therefore renders as "SystemCodeOkHttp: {", then "code: 11000,"
        // and "i18nKey: REQUEST_START", each indented four spaces, then "}".
        return StringsKt.trimIndent("\n" +
                "        " + SystemCodeOkHttp.class.getSimpleName() + ": {\n" +
                "            code: " + code + ",\n" +
                "            i18nKey: " + name() + "\n" +
                "        }\n" +
                "    "
        );
    }
}
