/*
 * A single admin-mode error code, 2600, for failing to update admin views, logged at ERROR level
 * under ADMIN_UI. It uses the same message, number, level, component and name-as-key layout as the
 * other system-code enums.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeAdminMode implements AuthenticationSystemCode {

    ERROR_UPDATING_VIEWS("Error Updating Admin Views.",
            2600,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI);

    private final String logMessage;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;


    /**
     * Called once, for the single constant, when the enum class loads.
     */
    SystemCodeAdminMode(final String logMessage, final int code, final LogCategory levels, final LogComponent components) {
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
        // Returns "ERROR_UPDATING_VIEWS", the constant name, which is the key used to look up
        // localized text.
        return this.name();
    }

    @Override
    public String toString() {
        // trimIndent removes the leading newline and shared indentation, giving
        // "SystemCodeAdminMode: {", "    code: 2600,", "    i18nKey: ERROR_UPDATING_VIEWS" and
        // "}".
        return StringsKt.trimIndent("\n        " + SystemCodeAdminMode.class.getSimpleName() + ": {\n            code: " + this.code + ",\n            i18nKey: " + this.name() + "\n        }\n    ");
    }
}
