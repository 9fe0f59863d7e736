/*
 * Gives React Native two native modules, BytelUtilsModule and BytelUtilsStorageModule, and no view
 * managers.
 */
package app.zenvolio

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.uimanager.ViewManager
import com.reactnativebytelutils.BytelUtilsModule
import com.reactnativebytelutils.BytelUtilsStorageModule

class UtilsPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> {
        // Each call builds new module instances bound to the given context.
        return listOf(
            BytelUtilsModule(reactContext),
            BytelUtilsStorageModule(reactContext)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        // An empty list means this package adds no native UI components.
        return emptyList()
    }
}
