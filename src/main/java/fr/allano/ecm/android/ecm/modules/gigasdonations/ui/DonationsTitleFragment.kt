package fr.allano.ecm.android.ecm.modules.gigasdonations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentDonationsTitleBinding
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsViewModel

/**
 * Header fragment that only binds the shared DonationsViewModel to its layout.
 */
class DonationsTitleFragment : Fragment() {

    /**
     * The binding class for this fragment. This class is generated at compilation time from the
     * "fragment_donations_title.xml" layout file. Its name is the same as the layout file (without
     * underscores) + "Binding".
     */
    private lateinit var binding: FragmentDonationsTitleBinding

    /** Access to the shared data between the different ecm-dons views
     */
    private val viewModel: DonationsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_donations_title,
                container,
                false
            )

        binding.viewModel = viewModel
        // Uses the view lifecycle, not the fragment's, so observers end with the view.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; all data comes from the activity-scoped view model.
         */
        fun newInstance() = DonationsTitleFragment()
    }
}
