/*
 * Declares a closed set of bridge configuration results: one success holding an enable flag, and
 * two failure kinds each holding a system code and an optional throwable.
 */
package app.bridge

import app.logging3.SystemCode

sealed class BridgeConfigResult {
    /**
     * The protected constructor means only subclasses can create a Base instance.
     */
    abstract class Base protected constructor() : BridgeConfigResult()
    data class SdkBridgeConfigurationFetchSuccess(val enableBridge: Boolean) : BridgeConfigResult()
    data class SdkBridgeConfigurationFetchFailure(val systemCode: SystemCode, val throwable: Throwable?) : BridgeConfigResult()
    data class SdkBridgeConfigurationPersistFailure(val systemCode: SystemCode, val throwable: Throwable?) : BridgeConfigResult()
}
