/*
 * Shows the donation links as a list. It reads them from the activity-scoped DonationsViewModel
 * and hands them to a DonationsLinkAdapter once, when the activity is created.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentDonationsLinkBinding
import fr.allano.ecm.android.ecm.modules.gigasdonations.adapter.DonationsLinkAdapter
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsViewModel

class DonationsLinkFragment: Fragment() {

    /**
     * Same activity-scoped instance that the other donation fragments use.
     */
    private val viewModel by activityViewModels<DonationsViewModel>()
    private lateinit var binding: FragmentDonationsLinkBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_donations_link, container, false)
        binding.viewModel = viewModel
        // Lets layout bindings follow the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // No observer is registered, so the adapter is built from whatever getLinks returns at
        // this moment.
        binding.links.adapter = DonationsLinkAdapter(viewModel.getLinks())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Called by DonationsActivity, which keeps the returned fragment in a field.
         */
        fun newInstance(): DonationsLinkFragment {
            return DonationsLinkFragment()
        }
    }
}
