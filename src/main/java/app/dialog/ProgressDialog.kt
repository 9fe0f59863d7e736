/*
 * A progress dialog with nothing added, plus a factory that returns it typed as
 * BaseProgressDialog.
 */
package app.dialog

import android.content.Context

internal class ProgressDialog(context: Context) : BaseProgressDialog(context)

internal object ProgressDialogFactory {
    @JvmStatic
    fun create(context: Context): BaseProgressDialog = ProgressDialog(context)
}
