/*
 * Shows a dialog made of an icon, a text and one action button, and hands a click on that button
 * to the inherited listener. newInstance is the entry point: it stores the raw wording keys in the
 * arguments. onCreateView inflates the binding, and onActivityCreated later fills the views, so it
 * must run after the inflation.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentMyEquipmentDialogBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.BboxBaseDialogFragment

class MyEquipmentDialog : BboxBaseDialogFragment() {

    /**
     * If arguments are absent these defaults stay in place, giving icon 0 and empty text and
     * button.
     */
    private var icon = 0
    private var text = ""
    private var button = ""

    private lateinit var binding: FragmentMyEquipmentDialogBinding

    companion object {

        fun newInstance(
            icon: Int,
            text: String,
            button: String
        ): MyEquipmentDialog {
            val fragment = MyEquipmentDialog()

            fragment.arguments = bundleOf(
                "DIALOG_ICON" to icon,
                "DIALOG_TEXT" to text,
                "DIALOG_BUTTON" to button,
            )

            // The views are filled from these fields, which are read again from the bundle when
            // the dialog is recreated. Text and button are resolved through Wording here, while
            // the bundle keeps the raw keys.
            fragment.icon = icon
            fragment.text = Wording.getString(text)
            fragment.button = Wording.getString(button)

            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_my_equipment_dialog,
                container,
                false
            )
        // Tying the binding to the view lifecycle limits any observation by the layout to the time
        // the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fields are rebuilt from the bundle. A missing key falls back to an empty string,
        // which is then passed through Wording.
        arguments?.let {
            icon = it.getInt("DIALOG_ICON")
            text = Wording.getString(it.getString("DIALOG_TEXT", ""))
            button = Wording.getString(it.getString("DIALOG_BUTTON", ""))
        }

        binding.image.setImageResource(icon)
        binding.title.text = text
        binding.action.text = button

        binding.action.setOnClickListener {
            // The dialog passes itself to the listener, and nothing happens if no listener is set.
            listener?.invoke(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
