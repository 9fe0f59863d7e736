package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 5000; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeAuthentication(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    AUTO_LOGIN_FAILURE("Auto login failure.", 5000, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_CLEARING_SAVED_CREDENTIALS_ON_FAILED_LOGIN("Error clearing saved credentials on failed login.", 5001, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_CLOSING_LOGIN_ACTIVITY("Error closing login activity.", 5002, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_MODIFYING_CREDENTIALS_IN_PREFERENCES("Error modifying credentials in preferences.", 5003, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_OPENING_LOGIN_ACTIVITY("Error opening login activity.", 5004, LogCategory.ERROR, LogComponent.ADMIN_UI),
    LOAD_REMEMBER_ME_FAILURE("Load remember me failure.", 5005, LogCategory.ERROR, LogComponent.ADMIN_UI),
    PERFORM_LOGIN_ERROR_CONNECTIVITY("Perform login error connectivity.", 5006, LogCategory.ERROR, LogComponent.ADMIN_UI),
    PERFORM_LOGIN_ERROR_MISSING_PASSWORD("Perform login error missing password.", 5007, LogCategory.ERROR, LogComponent.ADMIN_UI),
    PERFORM_LOGIN_ERROR_MISSING_USERNAME("Perform login error missing username.", 5008, LogCategory.ERROR, LogComponent.ADMIN_UI),
    PERFORM_LOGIN_FAILURE("Perform login failure: %s.", 5009, LogCategory.ERROR, LogComponent.ADMIN_UI),
    PERFORM_LOGIN_FAILURE_MISSING_TOKEN_ERROR("Perform login failure missing token error.", 5010, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SAVE_REMEMBER_ME_FAILURE("Save remember me failure.", 5011, LogCategory.ERROR, LogComponent.ADMIN_UI);

    override val i18nKey: String get() = name
}
