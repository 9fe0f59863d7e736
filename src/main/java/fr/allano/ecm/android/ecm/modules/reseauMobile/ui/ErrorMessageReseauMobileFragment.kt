/*
 * Displays an error screen for the mobile network test, choosing its title and description from
 * the ErrorType passed through newInstance. onActivityCreated reads that type from the arguments
 * and falls back to DEFAULT when it is missing. It shows a Wi-Fi message only for WIFI, and a
 * generic unavailable-information message for every other case or whenever anything throws. The
 * refresh button is labelled and wired after that choice, so it is set up whatever the outcome.
 * Tapping it hands control back to ReseauMobileActivity.open with this screen's tag.
 */
package fr.allano.ecm.android.ecm.modules.reseauMobile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentErrorReseauMobileBinding
import fr.allano.ecm.android.ecm.modules.reseauMobile.ErrorType

class ErrorMessageReseauMobileFragment : Fragment() {

    private val KEY_ERROR = "type_error"
    private lateinit var binding: FragmentErrorReseauMobileBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // This is a safe cast, so a missing argument, or one that is not an ErrorType, yields
            // DEFAULT instead of throwing.
            val errorType = arguments?.get(KEY_ERROR) as? ErrorType ?: ErrorType.DEFAULT

            // Only WIFI has dedicated text; DEFAULT and every other ErrorType share the else
            // branch.
            when (errorType) {
                ErrorType.WIFI -> {
                    binding.title.text = Wording.getString(
                        "meteo_reseau_Information_non_disop_3G_4G",
                        "Vous n’êtes pas \nconnecté en 3G/4G"
                    )
                    binding.description.text = Wording.getString(
                        "meteo_reseau_Information_desoler_wifi",
                        "Désolé, le test ne peut pas être lancé car il semblerait que vous soyez connecté en Wifi."
                    )
                }
                else -> {
                    binding.title.text = Wording.getString(
                        "meteo_reseau_Information_non_disponible",
                        "Information \nnon disponible"
                    )
                    binding.description.text = Wording.getString(
                        "meteo_reseau_Information_desoler",
                        "Désolé, les informations réseau sont actuellement indisponibles. Attendez quelques minutes puis rafraîchissez."
                    )
                }
            }
        } catch (e: Exception) {
            // Repeats the generic texts so the screen still shows a message when the block above
            // fails part way through.
            ExceptionLogger.e(e)
            binding.title.text = Wording.getString(
                "meteo_reseau_Information_non_disponible",
                "Information \nnon disponible"
            )
            binding.description.text = Wording.getString(
                "meteo_reseau_Information_desoler",
                "Désolé, les informations réseau sont actuellement indisponibles. Attendez quelques minutes puis rafraîchissez."
            )
        }
        binding.btnTest.text = Wording.getString(
            "meteo_reseau_je_rafraichis",
            "Je rafraîchis"
        )
        // Registered outside the try, so the refresh action exists even when the texts could not
        // be chosen normally.
        binding.btnTest.setOnClickListener {
            ReseauMobileActivity.open(activity, "ERRORFRAGMENT")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_error_reseau_mobile, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(typeError: ErrorType): ErrorMessageReseauMobileFragment {
            val fragment = ErrorMessageReseauMobileFragment()
            // The enum is stored as a Serializable, which the safe cast in onActivityCreated reads
            // back.
            fragment.arguments = bundleOf(fragment.KEY_ERROR to typeError)
            return fragment
        }
    }

}
