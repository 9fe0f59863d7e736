/*
 * Registers RalmeFenModule as the only native module with React Native and supplies no view
 * managers.
 */
package ralmefen.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.reactnativedocumentopener.RalmeFenModule

class RalmeFenPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext) =
        listOf(RalmeFenModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<ViewManager<*, *>>()
}
