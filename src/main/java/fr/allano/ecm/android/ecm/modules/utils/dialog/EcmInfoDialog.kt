/*
 * Shows one ECMInfo entry in a full-width dialog. newInstance puts the entry's id in the
 * arguments, onCreateView inflates the data-bound layout, and onViewCreated maps the id back to
 * the entry and binds it along with a close button.
 */
package fr.allano.ecm.android.ecm.modules.utils.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.EcmInfoDialogBinding

class EcmInfoDialog : DialogFragment() {


    private var binding: EcmInfoDialogBinding? = null

    companion object {
        const val IdECMInfoParam = "IdECMInfoParam"
        fun newInstance(info: ECMInfo): EcmInfoDialog {
            val dialog = EcmInfoDialog()
            val args = Bundle()
            // Only the id is stored, so the entry is rebuilt from the arguments when the fragment
            // is recreated.
            args.putInt(IdECMInfoParam,info.id)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<EcmInfoDialogBinding>(
                LayoutInflater.from(context), R.layout.ecm_info_dialog, null, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog to full width while its height follows the content; this is set after
        // super.onStart, once the dialog has been shown.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.info = ECMInfo.fromId(arguments?.getInt(IdECMInfoParam))
        binding?.ecmDialogBtnClose?.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
