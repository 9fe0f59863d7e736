package com.v3d.android.library.core.extensions

import android.os.Build
import android.os.Bundle
import androidx.annotation.Keep
import java.io.Serializable

@Keep
object BundleCompatExtension {

	/**
	 * A method to get data from a bundle.
	 * Since API 33 the signature of the function `getSerializable` has changed
	 */
	@JvmStatic
	fun <T : Serializable> getSerializable(bundle: Bundle, key: String, clazz: Class<T>): T? =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// The typed overload exists only from API 33.
			bundle.getSerializable(key, clazz)
		} else {
			// Older devices have only the untyped call, so the result is cast here.
			@Suppress("DEPRECATION")
			bundle.getSerializable(key)?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
		}
}
