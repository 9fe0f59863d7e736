package app.prefs3

import android.content.Context
import app.logging3.Logger2

/**
 * The SDK's own preferences file.
 */
class AndroidPreferences(context: Context?, logger: Logger2) : SharedPrefsStore(context, FILE_NAME, logger) {
    private companion object {
        const val FILE_NAME = "com.zalbetia.mxo.preferences"
    }
}
