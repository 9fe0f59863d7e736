/*
 * Shows the selectable donation items held by the activity-scoped DonationsViewModel and lets the
 * user submit them. Items reach the adapter through LiveData. Each adapter change re-evaluates
 * whether the validate button is enabled. A click hands the adapter's items to viewModel.don
 * together with the host activity. A page tag is sent every time the fragment's activity is
 * created.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentDonationsDonBinding
import fr.allano.ecm.android.ecm.modules.gigasdonations.adapter.DonationsItemAdapter
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsViewModel

class DonationsDonFragment: Fragment() {

    /**
     * Scoped to the activity, so this fragment shares one instance with the link fragment and the
     * others.
     */
    private val viewModel by activityViewModels<DonationsViewModel>()
    private lateinit var binding: FragmentDonationsDonBinding
    private val adapter = DonationsItemAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_donations_don, container, false)
        binding.viewModel = viewModel
        // Lets layout bindings observe LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sends the same tag string as both arguments, once per onActivityCreated.
        CommanderUtils.getInstance().sendCommanderTag(activity,
                "tag_don_giga_page_don",
                "tag_don_giga_page_don",
                false,
                false)
        binding.items.adapter = adapter
        // Tied to viewLifecycleOwner so the observer is removed with the view; each emitted list
        // replaces the adapter's content.
        viewModel.getItems().observe(viewLifecycleOwner, Observer { items ->
            adapter.change(items)
        })
        // The validate button is only enabled while at least one item is selected
        adapter.setOnItemChangeListener {
            binding.validate.isEnabled = CollectionUtils.hasElement(adapter.getEnabledItems().asList())
        }
        binding.validate.setOnClickListener {
            // Passes the whole item list, enabled or not, to the view model.
            viewModel.don(activity, adapter.items)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): DonationsDonFragment {
            return DonationsDonFragment()
        }
    }
}
