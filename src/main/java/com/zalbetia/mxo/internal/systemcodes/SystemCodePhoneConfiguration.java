/*
 * Defines the single error logged when phone configuration cannot be bound to state. It carries
 * code 14000 at ERROR level for the CONFIGURATION component. The getters hand back these
 * constructor values, and the i18n key is the constant's name.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

public enum SystemCodePhoneConfiguration implements AuthenticationSystemCode {
    ERROR_BINDING("Could not bind phone configuration to state.",
            14000,
            LogCategory.ERROR,
            LogComponent.CONFIGURATION);

    private final String message;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodePhoneConfiguration(String message, int code, LogCategory levels, LogComponent components) {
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
        return this.code;
    }

    @Override
    public String geti18nKey() {
        return this.name();
    }

    @Override
    public String toString() {
        // Unlike the other code enums in this package, this summary is a single line that includes
        // the message. It reads: SystemCodePhoneConfiguration: {message='Could not bind phone
        // configuration to state.', code=14000, i18nKey='ERROR_BINDING'}.
        return SystemCodePhoneConfiguration.class.getSimpleName() + ": {" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", i18nKey='" + name() + '\'' +
                '}';
    }
}
