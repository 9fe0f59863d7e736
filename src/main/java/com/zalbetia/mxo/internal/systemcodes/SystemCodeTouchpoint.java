/*
 * Touchpoint error and debug codes numbered 3602 to 3608, each carrying a message, a log category
 * and the TOUCHPOINT component. Every getter returns its stored field, and the i18n key is the
 * constant's name.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

public enum SystemCodeTouchpoint implements AuthenticationSystemCode {
    // region Touchpoint Error Codes
    NULL_TOUCHPOINT_REPOSITORY("Touchpoint repository was null.", 3602, LogCategory.ERROR, LogComponent.TOUCHPOINT),
    /**
     * This is the only DEBUG-level entry, and its message ends at "id:" with no placeholder, so
     * the id itself is not part of this text.
     */
    TOUCHPOINT_CREATED("Created touchpoint with id:", 3603, LogCategory.DEBUG, LogComponent.TOUCHPOINT),
    TOUCHPOINT_UPSERT_FAILURE("Error upserting touchpoint.", 3604, LogCategory.ERROR, LogComponent.TOUCHPOINT),
    /**
     * The three network-code entries each hold one %s slot for the HTTP code, and getMessage
     * returns that slot unfilled.
     */
    TOUCHPOINT_UPSERT_FAILURE_NETWORK_CODE("Error upserting touchpoint. HTTP Code: %s", 3605, LogCategory.ERROR, LogComponent.TOUCHPOINT),
    TOUCHPOINT_DELETE_FAILURE_NETWORK_CODE("Error deleting touchpoint. HTTP Code: %s", 3606, LogCategory.ERROR, LogComponent.TOUCHPOINT),
    TOUCHPOINT_GET_FAILURE_NETWORK_CODE("Error getting touchpoints. HTTP Code: %s", 3607, LogCategory.ERROR, LogComponent.TOUCHPOINT),
    TOUCHPOINT_GET_FAILURE("Error getting touchpoint.", 3608, LogCategory.ERROR, LogComponent.TOUCHPOINT);
    // endregion

    private final String message;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeTouchpoint(String message, int code, LogCategory levels, LogComponent components) {
        this.message = message;
        this.code = code;
        this.levels = levels;
        this.components = components;
    }

    @Override
    public LogComponent getComponent() {
        return this.components;
    }

    @Override
    public LogCategory getLevel() {
        return this.levels;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public int getNumber() {
        return this.code;
    }

    @Override
    public String geti18nKey() {
        // Returns the identifier itself, for example "TOUCHPOINT_CREATED".
        return name();
    }

    @Override
    public String toString() {
        // Unlike its sibling enums, this builds one line and includes the message, for example
        // "SystemCodeTouchpoint: {message='Error getting touchpoint.', code=3608,
        // i18nKey='TOUCHPOINT_GET_FAILURE'}".
        return SystemCodeTouchpoint.class.getSimpleName() + ": {" +
                "message='" + this.message + '\'' +
                ", code=" + this.code +
                ", i18nKey='" + name() + '\'' +
                '}';
    }
}
