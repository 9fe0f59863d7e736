package app.errors

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 6500; each message is formatted with the
 * parameters that its caller logs.
 */
enum class InitFailureReason(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    CRITICAL_FAILURE("A critical failure stopped the MXO SDK initialization, it is disabled.", 6500, LogCategory.ERROR, LogComponent.CONFIGURATION),
    NOT_FROM_PLAY_STORE("The MXO SDK was not installed from the Google Play Store, it is disabled.", 6501, LogCategory.DEBUG, LogComponent.CONFIGURATION),
    UNSUPPORTED_API("The Android API level is not supported, the MXO SDK is disabled.", 6502, LogCategory.WARN, LogComponent.CONFIGURATION);

    override val i18nKey: String get() = name
}
