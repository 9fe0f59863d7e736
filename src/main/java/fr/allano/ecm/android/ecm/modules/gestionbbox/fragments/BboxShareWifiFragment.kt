/*
 * Shows the Wi-Fi sharing screen by inflating its layout through data binding and wiring it to
 * MyWifiViewModel, with the view lifecycle as owner.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentBboxShareWifiBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel

class BboxShareWifiFragment : BboxBaseFragment() {

    private lateinit var binding: FragmentBboxShareWifiBinding

    /**
     * Scoped to the hosting activity, so this screen shares its instance with any fragment of that
     * activity, and the state outlives this fragment.
     */
    private val vm by activityViewModels<MyWifiViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bbox_share_wifi, container, false)
        binding.setViewModel(vm)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
