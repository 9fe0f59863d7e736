/*
 * Background-work codes 3900 to 3907 under the AUTOMATIC component: six ERROR-level failure
 * messages and two VERBOSE log lines. Each constant stores its message template, number, category
 * and component, which the getters return unchanged, and its name serves as the i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeWork implements AuthenticationSystemCode {
    // region Work Codes
    ENQUEUE_FAILURE("%s: Error enqueueing work request.", 3900, LogCategory.ERROR, LogComponent.AUTOMATIC),
    SEND_FAILURE("%s: Error sending work request.", 3901, LogCategory.ERROR, LogComponent.AUTOMATIC),
    ADD_FAILURE("%s: Error adding work request.", 3902, LogCategory.ERROR, LogComponent.AUTOMATIC),
    SET_STATUS_FAILURE("Error setting work status. %s", 3903, LogCategory.ERROR, LogComponent.AUTOMATIC),
    OFFER_FAILURE("%s: Error offering work.", 3904, LogCategory.ERROR, LogComponent.AUTOMATIC),
    PROCESS_FAILURE("%s: Error processing work.", 3905, LogCategory.ERROR, LogComponent.AUTOMATIC),

    /**
     * WORK_MANAGER_LOG and PROCESSOR_LOG share the same "WorkManager %s" text, so only their
     * numbers (3906 and 3907) or names tell them apart.
     */
    WORK_MANAGER_LOG("WorkManager %s", 3906, LogCategory.VERBOSE, LogComponent.AUTOMATIC),
    PROCESSOR_LOG("WorkManager %s", 3907, LogCategory.VERBOSE, LogComponent.AUTOMATIC),
    // endregion

    ;

    private final String logMessage;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeWork(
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
        return name();
    }

    @Override
    public String toString() {
        // For PROCESS_FAILURE, trimIndent yields "SystemCodeWork: {", "    code: 3905,", "
        // i18nKey: PROCESS_FAILURE" and "}".
        return StringsKt.trimIndent(
                "\n" +
                        "        " + SystemCodeWork.class.getSimpleName() + ": {\n" +
                        "            code: " + code + ",\n" +
                        "            i18nKey: " + name() + '\n' +
                        "        }\n" +
                        "    ");
    }
}
