package fr.allano.ecm.android.ecm.modules.gigasdonations.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.PopupType

/**
 * The popups of the dashboard and of the appointment bar while a request runs: WAITING shows a
 * spinner until its caller dismisses it; OOPS tells that the request failed and closes on its
 * button.
 */
class PopUp : DialogFragment() {

    companion object {
        private const val POPUP_TYPE = "POPUP_TYPE"

        fun newInstance(type: PopupType): PopUp = PopUp().apply {
            arguments = Bundle().apply { putString(POPUP_TYPE, type.name) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = PopupType.valueOf(arguments?.getString(POPUP_TYPE) ?: PopupType.OOPS.name)
        isCancelable = type == PopupType.OOPS
        val context = requireContext()
        val padding = (24 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        if (type == PopupType.WAITING) {
            layout.addView(ProgressBar(context))
        } else {
            layout.addView(TextView(context).apply { text = Wording.getString("popup_oops_title", "Oups !") })
            layout.addView(TextView(context).apply {
                text = Wording.getString("popup_oops_desc", "Une erreur est survenue. Veuillez réessayer plus tard.")
            })
            layout.addView(Button(context).apply {
                text = Wording.getString("popup_oops_button", "Fermer")
                setOnClickListener { dismiss() }
            })
        }
        return layout
    }

    // The dashboard dismisses the waiting popup when its request ends, shown or not.
    override fun dismiss() {
        if (isAdded) super.dismiss()
    }
}
