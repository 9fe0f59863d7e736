/*
 * Wraps a non-cancelable AlertDialog whose only view is a themed ProgressBar, built as soon as the
 * object is constructed. show does nothing when the dialog's context unwraps to a finishing
 * Activity, and hide dismisses the dialog. destroy dismisses it, logs any error, and always drops
 * the reference, so later calls do nothing and isInitiallyShowing reports false.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import app.convert.Destroyable
import app.logging3.Logger2
import app.ids.StyleIds as DialogStyles
import app.res.loggerForContext
import app.res.themedContext

abstract class BaseProgressDialog protected constructor(context: Context) : Destroyable {

    /**
     * Despite its name, this reads the live showing state on every access.
     */
    val isInitiallyShowing: Boolean
        get() = dialog?.isShowing ?: false

    private val logger: Logger2 = loggerForContext(context)

    private var dialog: AlertDialog? =
        AlertDialog.Builder(themedContext(context), DialogStyles.dialogTheme).
            setView(
                ProgressBar(
                    themedContext(context),
                    null,
                    0,
                    DialogStyles.progressBarStyle)).
            setCancelable(false).
            create()

    open fun hide() {
        dialog?.dismiss()
    }

    open fun show() {
        val context: Activity? = findActivity(dialog?.context)
        if (context == null || !context.isFinishing) {
            dialog?.show()
        }
    }

    /**
     * Follows baseContext through the ContextWrapper chain until it reaches an Activity, and
     * returns null for a null start or a chain that ends before an Activity.
     */
    private fun findActivity(start: Context?): Activity? {
        var current: Context? = start
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    override fun destroy() {
        try {
            dialog?.dismiss()
        } catch (t: Throwable) {
            logger.error(t)
        } finally {
            dialog = null
        }
    }
}
