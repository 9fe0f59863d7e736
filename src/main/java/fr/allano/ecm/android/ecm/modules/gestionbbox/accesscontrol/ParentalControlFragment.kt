package fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentParentalControlBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.BboxBaseFragment

/**
 * Parental control: its switch, its hours and the devices that it restricts.
 */
class ParentalControlFragment : BboxBaseFragment() {

    private lateinit var binding: FragmentParentalControlBinding

    private val viewModel: AccessControlViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_parental_control, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
