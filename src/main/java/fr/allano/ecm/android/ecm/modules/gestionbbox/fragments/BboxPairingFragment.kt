package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentBboxPairingBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel

/**
 * WPS pairing: starts a session on the box and follows it until a device joins.
 */
class BboxPairingFragment : BboxBaseFragment() {

    private lateinit var binding: FragmentBboxPairingBinding

    private val vm by activityViewModels<MyWifiViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bbox_pairing, container, false)
        binding.setViewModel(vm)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
