package com.v3d.android.library.core.extensions

import android.content.Intent
import android.os.Build
import androidx.annotation.Keep
import java.io.Serializable

@Keep
object IntentCompatExtension {

	/**
	 * This function is a wrapper for the getSerializableExtra function of the Intent class.
	 * It helps to handle the case where the Android version is below Tiramisu (API level 33).
	 * In these cases, it uses the deprecated getSerializableExtra function.
	 * @param intent The Intent to read the extra data from.
	 * @param key The key of the extra data to get from the Intent.
	 * @param clazz The class of the serializable object.
	 * @return The serializable object if it exists and is of the expected type, null otherwise.
	 */
	@JvmStatic
	fun <T : Serializable> getSerializableExtra(intent: Intent, key: String, clazz: Class<T>): T? =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// The typed overload exists only from API 33, so below that the deprecated untyped
			// call is used.
			intent.getSerializableExtra(key, clazz)
		} else {
			// The value is checked against the requested class before it is returned.
			@Suppress("DEPRECATION")
			intent.getSerializableExtra(key)?.let { if (clazz.isInstance(it)) clazz.cast(it) else null }
		}
}
