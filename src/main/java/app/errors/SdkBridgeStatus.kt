package app.errors

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * Why the bridge to the companion SDK is not in the state that its configuration asks, numbered
 * from 6500.
 */
enum class SdkBridgeStatus(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    WAITING_FOR_SDK_BRIDGE("Waiting for the SDK bridge.", 6500, LogCategory.DEBUG, LogComponent.CONFIGURATION),
    LOAD_SDK_BRIDGE_FAILURE("Loading the SDK bridge configuration failed.", 6501, LogCategory.ERROR, LogComponent.CONFIGURATION),
    SAVE_SDK_BRIDGE_FAILURE("Saving the SDK bridge configuration failed.", 6502, LogCategory.ERROR, LogComponent.CONFIGURATION);

    override val i18nKey: String get() = name
}
