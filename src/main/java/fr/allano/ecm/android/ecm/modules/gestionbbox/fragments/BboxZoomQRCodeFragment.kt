package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentBboxZoomQrcodeBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.FrequencyType
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel

/**
 * One Wi-Fi QR code shown large, for another phone to scan; the type is a FrequencyType ordinal.
 */
class BboxZoomQRCodeFragment : BboxBaseDialogFragment() {

    private lateinit var binding: FragmentBboxZoomQrcodeBinding

    private val vm by activityViewModels<MyWifiViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bbox_zoom_qrcode, container, false)
        binding.setViewModel(vm.getCode(FrequencyType.values()[requireArguments().getInt(TYPE)]))
        binding.lifecycleOwner = viewLifecycleOwner
        binding.close.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        private const val TYPE = "TYPE"

        fun newInstance(type: Int) = BboxZoomQRCodeFragment().apply { arguments = Bundle().apply { putInt(TYPE, type) } }
    }
}
