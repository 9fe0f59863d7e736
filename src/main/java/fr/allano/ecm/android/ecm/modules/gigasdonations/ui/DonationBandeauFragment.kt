/*
 * Shows the donation banner. onCreateView inflates fragment_donation_bandeau, and
 * onActivityCreated runs after the view exists, so requireView is valid there. It sets the
 * background, fills both labels from Wording and makes the card open the PRESENTATION screen.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.FragmentName

class DonationBandeauFragment : Fragment() {

    companion object {

        /**
         * Takes no arguments, so the fragment carries no bundle state.
         */
        @JvmStatic
        fun newInstance(): DonationBandeauFragment {
            return DonationBandeauFragment()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The background step is wrapped, so an exception there is only logged and the labels and
        // click handler below are still set.
        try {
            val frame = requireView().findViewById<ConstraintLayout>(R.id.frame)
            // Devices below API 24 get pattern_dashboard, while API 24 and later get
            // ic_gigas_donations_back.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                frame.setBackgroundResource(R.drawable.pattern_dashboard)
            } else {
                frame.setBackgroundResource(R.drawable.ic_gigas_donations_back)
            }
        } catch (e: Exception) {
            ExceptionLogger.e(e)
        }

        // Each label pairs its Wording key with a French default text.
        requireView().findViewById<TextView>(R.id.txt_donner_giga).text =
            Wording.getString("bandeau_don_giga", "Donner 1 giga, c'est un moyen de lutter contre l'exclusion num\u00e9rique")
        requireView().findViewById<TextView>(R.id.txt_fais_don).text =
            Wording.getString("bandeau_fais_don", "Je fais un don ")
        requireView().findViewById<CardView>(R.id.card_bandeau).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A click reports both a Commander tag and an Adjust event, then opens the
                // PRESENTATION screen through DonationsActivity.
                CommanderUtils.getInstance().sendCommanderTag(activity, "tag_don_giga_clic_banniere", "tag_don_giga_clic_banniere", true, false)
                AdjustManager.trackEvent("clicked_banner_don_de_gigas")
                DonationsActivity.open(activity, FragmentName.PRESENTATION)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_donation_bandeau, container, false)
    }
}
