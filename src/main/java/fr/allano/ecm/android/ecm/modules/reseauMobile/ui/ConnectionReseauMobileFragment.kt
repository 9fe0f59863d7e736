/*
 * Shows the mobile technology the device is connected on and a signal strength reading, both
 * passed in as fragment arguments. newInstance packs the technology string and the nullable signal
 * integer into the arguments bundle. onCreateView inflates the data-binding layout, and
 * onActivityCreated runs after it. It fills the labels from Wording with French fallbacks, then
 * asks the activity-scoped view model to turn the technology and signal into display text. Any
 * exception while reading the arguments or formatting them is logged, and those two fields are
 * left unset.
 */
package fr.allano.ecm.android.ecm.modules.reseauMobile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentConnectionReseauMobileBinding
import fr.allano.ecm.android.ecm.modules.reseauMobile.viewModel.ConnectionReseauMobileViewModel

class ConnectionReseauMobileFragment : Fragment() {

    private lateinit var binding: FragmentConnectionReseauMobileBinding
    private val KEY_Technology = "KEY_Technology"
    private val KEY_Signal = "KEY_Signal"
    /**
     * Scoped to the host activity, so every fragment in the same activity that uses
     * activityViewModels shares this one instance.
     */
    private val viewModel by activityViewModels<ConnectionReseauMobileViewModel>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.txtConnecte.text = Wording.getString(
            "meteo_reseau_vous_ete_connecte_en",
            "Vous êtes connecté en"
        )
        binding.txtForceSignal.text = Wording.getString(
            "meteo_reseau_force_du_signal",
            "Force du signal"
        )
        try {
            val techno = arguments?.get(KEY_Technology) as String?
            val signal: Int? = if (arguments?.get(KEY_Signal) != null) {
                arguments?.get(KEY_Signal) as Int
            } else {
                null
            }
            // The raw technology string is normalised through getTechnology before both the label
            // and the strength text are derived from it.
            binding.txt4G.text = viewModel.getWordingTechnology(viewModel.getTechnology(techno))
            binding.txtMesure.text = viewModel.getReseauForce(viewModel.getTechnology(techno), signal)

        } catch (e: Exception) {
            ExceptionLogger.e(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_connection_reseau_mobile, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The keys are instance fields, so they are read from the new fragment itself; both values
         * may be null and are stored as such.
         */
        fun newInstance(technology: String?, signal: Int?): ConnectionReseauMobileFragment {
            val fragment = ConnectionReseauMobileFragment()
            fragment.arguments = bundleOf(
                fragment.KEY_Technology to technology,
                fragment.KEY_Signal to signal
            )
            return fragment
        }
    }

}
