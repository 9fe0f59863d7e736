package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import com.zalbetia.mxo.internal.logging.Components;
import com.zalbetia.mxo.internal.logging.Level;

import kotlin.text.StringsKt;

/**
 * Work codes run from 3900 to 3907, all under AUTOMATIC. Most failure messages start with %s, so
 * their argument becomes a prefix. SET_STATUS_FAILURE instead places its argument after the text.
 */
public enum SystemCodeWork implements AuthenticationSystemCode {
    // region Work Codes
    ENQUEUE_FAILURE("%s: Error enqueueing work request.", 3900, Level.ERROR, Components.AUTOMATIC),
    SEND_FAILURE("%s: Error sending work request.", 3901, Level.ERROR, Components.AUTOMATIC),
    ADD_FAILURE("%s: Error adding work request.", 3902, Level.ERROR, Components.AUTOMATIC),
    SET_STATUS_FAILURE("Error setting work status. %s", 3903, Level.ERROR, Components.AUTOMATIC),
    OFFER_FAILURE("%s: Error offering work.", 3904, Level.ERROR, Components.AUTOMATIC),
    PROCESS_FAILURE("%s: Error processing work.", 3905, Level.ERROR, Components.AUTOMATIC),

    /**
     * 3906 and 3907 share the text "WorkManager %s". Only the number and the key tell them apart
     * in output.
     */
    WORK_MANAGER_LOG("WorkManager %s", 3906, Level.VERBOSE, Components.AUTOMATIC),
    PROCESSOR_LOG("WorkManager %s", 3907, Level.VERBOSE, Components.AUTOMATIC),
    // endregion

    ;

    private final String logMessage;
    private final int code;
    private final Level levels;
    private final Components components;

    SystemCodeWork(
            String logMessage,
            int code,
            Level levels,
            Components components
    ) {
        this.logMessage = logMessage;
        this.code = code;
        this.levels = levels;
        this.components = components;
    }

    @Override
    public Components getComponent() {
        return components;
    }

    @Override
    public Level getLevel() {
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

    /**
     * The i18n key is the constant name, so renaming a constant changes its key.
     */
    @Override
    public String geti18nKey() {
        return name();
    }

    /**
     * For example, PROCESS_FAILURE renders as "SystemCodeWork: {", "    code: 3905,", "
     * i18nKey: PROCESS_FAILURE", "}" after trimIndent.
     */
    @Override
    public String toString() {
        return StringsKt.trimIndent(
                "\n" +
                        "        " + SystemCodeWork.class.getSimpleName() + ": {\n" +
                        "            code: " + code + ",\n" +
                        "            i18nKey: " + name() + '\n' +
                        "        }\n" +
                        "    ");
    }
}
