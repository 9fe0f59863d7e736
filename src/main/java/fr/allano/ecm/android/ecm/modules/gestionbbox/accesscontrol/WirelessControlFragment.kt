/*
 * Inflates the wireless control screen and hands its layout an AccessControlViewModel scoped to
 * the host activity, so this fragment shares that model with anything else in the same activity
 * that requests it.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels

import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentWirelessControlBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.BboxBaseFragment

class WirelessControlFragment : BboxBaseFragment() {
    private lateinit var binding: FragmentWirelessControlBinding
    private val viewModel: AccessControlViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wireless_control, container, false)
        binding.setViewModel(viewModel)
        // Lets LiveData in the layout update the views only while this fragment's view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
