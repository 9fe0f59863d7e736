/*
 * Exposes EqualCoreManager to React Native JavaScript. Each bridge method fetches the process-wide
 * singleton through the application context and forwards the call to it. Test step maps go to JS
 * as "onStepChange" device events through networkTestStepListener, which is passed as a function
 * reference.
 */
package com.allano.mcare.debug.EQCore

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class EQCoreModule (context: ReactApplicationContext?) : ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return "EQCoreModule"
    }

    @ReactMethod
    fun getSignalServed(promise:Promise){
        try {
            val manager = EqualCoreManager.getInstance(reactApplicationContext)
            // Resolves 0 when the manager is null. Anything thrown while reading the signal,
            // including a failed cast inside getServedSignal, becomes a rejection with code
            // "ERROR".
            promise.resolve(manager?.getServedSignal() ?: 0)
        } catch (e: Exception) {
            promise.reject("ERROR", "Failed to get signal served", e)
        }
    }

    @ReactMethod
    fun initSDK (callback: Callback?) {       EqualCoreManager.getInstance(reactApplicationContext)?.initSDK(callback) }

    @ReactMethod
    fun launchNetworkTest () {       EqualCoreManager.getInstance(reactApplicationContext)?.startNetworkTest (this::networkTestStepListener) }

    /**
     * Every map the step listener builds is emitted unchanged, so JS tells events apart by their
     * "name" key.
     */
    fun networkTestStepListener (value:ReadableMap) =  reactApplicationContext.getJSModule (DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit ("onStepChange", value)

    /**
     * Lets JS run the same state handling and radio listening that the client's connection
     * callback runs.
     */
    @ReactMethod
    fun onConnected () {          EqualCoreManager.getInstance(reactApplicationContext)?.onConnected() }

    @ReactMethod
    fun stopNetworkTest () {     EqualCoreManager.getInstance(reactApplicationContext)?.stopNetworkTest() }

    @ReactMethod
    fun stopSDK (callback: Callback?) {       EqualCoreManager.getInstance(reactApplicationContext)?.stopSDK(callback) }
}
