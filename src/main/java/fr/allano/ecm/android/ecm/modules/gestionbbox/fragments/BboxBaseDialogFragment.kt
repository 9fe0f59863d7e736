/*
 * Base dialog for the bbox management module. It sets a title-less style and makes the dialog
 * impossible to dismiss by back press or by touching outside it. Its show() adds the fragment to
 * an AppCompatActivity's fragment manager and stores an optional callback that subclasses can read
 * but not replace.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.ecm.android.R

/**
 * les actions partagées par l'ensemble des dialogues du module gestion bbox
 */
open class BboxBaseDialogFragment : DialogFragment() {

    protected lateinit var mActivity: AppCompatActivity
    /**
     * Assigned only by show(), so it stays null when the dialog is added some other way.
     */
    protected var listener: ((DialogFragment) -> Unit)? = null
        private set

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This cast throws ClassCastException if the host is not an AppCompatActivity, and reading
        // mActivity before this point throws UninitializedPropertyAccessException.
        mActivity = activity as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.MyDialog
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // With cancel disabled, subclasses have to dismiss the dialog themselves.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    fun show(context: Context, listener: ((DialogFragment) -> Unit)? = null) {
        try {
            // A context that is not an AppCompatActivity, or an activity that is finishing, makes
            // show() return silently without adding anything.
            if (context is AppCompatActivity) {
                if (context.isFinishing) return
                this.listener = listener
                val transaction = context.supportFragmentManager.beginTransaction()
                // The tag is the runtime class name, so each subclass is tagged with its own name.
                transaction.add(this, this::class.java.name)
                transaction.addToBackStack(null)
                // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws
                // after the activity has saved its state.
                transaction.commitAllowingStateLoss()
                // Runs the transaction now, so the dialog is attached before show() returns.
                context.supportFragmentManager.executePendingTransactions()
            }
        } catch (exception: Exception) {
            // Any failure while showing is logged instead of propagated to the caller.
            ExceptionLogger.e(exception)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
