/*
 * Shows one of three end-of-donation messages, selected by a FragmentName that newInstance stores
 * in the arguments bundle, onCreate reads back, and onActivityCreated applies. onCreate runs
 * before onCreateView inflates the binding, and onActivityCreated runs after it, so the binding is
 * ready when each branch sends its CommanderUtils tag and fills the image, title, description and
 * the "decouvre" view. The DonationsViewModel comes from the activity, so this screen shares it
 * with the other donation fragments.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentDonationsRemerciementsBinding
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsViewModel
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.FragmentName

class DonationsRemerciementsFragment : Fragment() {

    /**
     * The binding class for this fragment. This class is generated at compilation time from the
     * "fragment_donations_remerciements.xml" layout file. Its name is the same as the layout file (without
     * underscores) + "Binding".
     */
    private lateinit var binding: FragmentDonationsRemerciementsBinding

    /** Access to the shared data between the different ecm-dons views
     */
    private val viewModel: DonationsViewModel by activityViewModels()

    private val KEY_TYPE_FRAGMENT = "KEY_TYPE_FRAGMENT"
    /**
     * Starts as REMERCIEMENTS, but onCreate always overwrites it with the value from the arguments
     * bundle.
     */
    private var typeFramgent: FragmentName = FragmentName.REMERCIEMENTS

    /**
     * Runs after onCreateView, so the lateinit binding is initialised here. Any other FragmentName
     * reaches the empty else branch and keeps the layout exactly as inflated, with no tag sent.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        when (typeFramgent) {
            FragmentName.REMERCIEMENTS -> {
                CommanderUtils.getInstance().sendCommanderTag(
                    activity,
                    "tag_don_giga_confirmation",
                    "tag_don_giga_confirmation",
                    false,
                    false
                )
                binding.image.setImageResource(R.drawable.ic_visage_content)

                binding.title.text =
                    Wording.getString("fragment_donations_popup_title")
                binding.desc.text =
                    Wording.getString("fragment_donations_popup_desc")

                // The "decouvre" view is hidden here, so the description is given four lines of
                // height. The COLLECTE_TERMINER branch shows that view and uses only two.
                binding.desc.minLines = 4
                binding.decouvre.visibility = View.GONE
            }

            FragmentName.DEJA_DONNE -> {
                CommanderUtils.getInstance().sendCommanderTag(
                    activity,
                    "tag_don_giga_deja_donner",
                    "tag_don_giga_deja_donner",
                    false,
                    false
                )
                binding.image.setImageResource(R.drawable.ic_attention_circle)

                binding.title.text =
                    Wording.getString("fragment_donations_deja_donner_popup_title", "Vous avez déjà effectué un don. \nMerci encore.")
                binding.desc.text =
                    Wording.getString("fragment_donations_deja_donne_popup_desc", "Il sera d’une aide précieuse pour aider des personnes dans le besoin. Nous vous ferons un résumé de toutes nos actions par mail !")

                binding.decouvre.visibility = View.GONE
                binding.desc.minLines = 4
            }

            // This is the only branch that sets text on the "decouvre" view and makes it visible.
            FragmentName.COLLECTE_TERMINER -> {
                CommanderUtils.getInstance().sendCommanderTag(
                    activity,
                    "tag_don_giga_terminer",
                    "tag_don_giga_terminer",
                    false,
                    false
                )

                binding.image.setImageResource(R.drawable.ic_visage_content)

                binding.title.text =
                    Wording.getString("fragment_donations_terminer_popup_title", "Mille mercis pour votre geste \nmais la collecte est terminée.")
                binding.desc.text =
                    Wording.getString("fragment_donations_terminer_popup_desc", "Vous pouvez jeter un oeil aux actions mises en place.?")
                binding.decouvre.text = Wording.getString("fragment_donations_terminer_popup_decouvre", "Je découvre")

                binding.decouvre.visibility = View.VISIBLE
                binding.desc.minLines = 2
            }
            // PRESENTATION and DON have their own fragments.
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment must be created through newInstance. If the arguments or the key are
        // missing, casting the null result to the non-null FragmentName throws. Because arguments
        // survive fragment recreation, the chosen message survives it too.
        typeFramgent = arguments?.get(KEY_TYPE_FRAGMENT) as FragmentName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_donations_remerciements,
                container,
                false
            )

        binding.viewModel = viewModel
        // Tying the binding to the view lifecycle lets LiveData expressions in the layout update,
        // and stop updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Inside apply, KEY_TYPE_FRAGMENT is the new instance's own property, so the same key is
         * used for writing here and reading in onCreate. The enum is stored as a Serializable
         * value.
         */
        fun newInstance(nameFragment: FragmentName) = DonationsRemerciementsFragment().apply {
            arguments = bundleOf(
                KEY_TYPE_FRAGMENT to nameFragment
            )
        }
    }
}
