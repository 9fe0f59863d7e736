package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentBboxStatusBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel

/**
 * The state of the box and of the TV decoder, at the top of the dashboard.
 */
class BboxStatusFragment : BboxBaseFragment() {

    private lateinit var binding: FragmentBboxStatusBinding

    private val vm by activityViewModels<DashboardViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bbox_status, container, false)
        binding.setViewModel(vm)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
