/*
 * Shows the box reboot screen by inflating its layout through data binding and binding it to
 * MyBoxViewModel, scoped to the hosting activity so any fragment of that activity gets the same
 * instance.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentBboxRebootBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel

class BboxRebootFragment : BboxBaseFragment() {

    private lateinit var binding: FragmentBboxRebootBinding

    private val vm by activityViewModels<MyBoxViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bbox_reboot, container, false)
        binding.setViewModel(vm)
        // With the view lifecycle as owner, LiveData bound in the layout updates the views only
        // while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
