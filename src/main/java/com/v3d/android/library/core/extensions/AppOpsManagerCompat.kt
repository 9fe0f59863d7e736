/*
 * Reports whether an app op is allowed for a uid and package, choosing the API by SDK level.
 */
package com.v3d.android.library.core.extensions

import android.app.AppOpsManager
import android.os.Build
import androidx.annotation.Keep

@Keep
object AppOpsManagerCompat {

	@JvmStatic
	fun checkOpNoThrow(manager: AppOpsManager, op: String, uid: Int, packageName: String) =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// Only MODE_ALLOWED counts; every other mode returns false.
				manager.unsafeCheckOpNoThrow(op, uid, packageName) == AppOpsManager.MODE_ALLOWED
			} else {
				manager.checkOpNoThrow(op, uid, packageName) == AppOpsManager.MODE_ALLOWED
			}
}
