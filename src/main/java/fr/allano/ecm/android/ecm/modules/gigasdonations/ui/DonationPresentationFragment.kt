/*
 * Shows the donation presentation page. It inflates fragment_presentation_donation, reports a page
 * tag once the activity is created, and fills the titles, body texts and legal notice from Wording
 * keys. Two buttons, one at the top and one lower down, share the same label and the same action:
 * each sends the clic tag and opens the DON screen. The description block is parsed as HTML so its
 * markup renders.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.FragmentName

class DonationPresentationFragment : Fragment() {

    companion object {

        fun newInstance(): DonationPresentationFragment {
            return DonationPresentationFragment()
        }
    }

    /**
     * Runs after onCreateView, so requireView returns the inflated layout; an id absent from that
     * layout would make the text assignment throw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The page view is tagged with false as the fourth argument, while both button clicks
        // below pass true.
        CommanderUtils.getInstance().sendCommanderTag(activity,"tag_don_giga_page_presentation", "tag_don_giga_page_presentation", false, false)

        requireView().findViewById<Button>(R.id.btn_fais).text = Wording.getString("preuve_marque_presentation_fais_don")
        requireView().findViewById<Button>(R.id.btn_fais_down).text = Wording.getString("preuve_marque_presentation_fais_don")
        requireView().findViewById<TextView>(R.id.txt_title_bloc1).text = Wording.getString("preuve_marque_presentation_pourquoi_faire_un_don")
        requireView().findViewById<TextView>(R.id.txt_2_bloc_1).text = Wording.getString("preuve_marque_presentation_parceque")
        requireView().findViewById<TextView>(R.id.txt_1_bloc_1).text = Wording.getString("preuve_marque_presentation_grace")
        requireView().findViewById<TextView>(R.id.txt_title_bloc2).text = Wording.getString("preuve_marque_presentation_comment_ca_marche")
        requireView().findViewById<TextView>(R.id.txt_mention_legal).text = Wording.getString("preuve_marque_presentation_mention_legal")
        // Legacy HTML mode turns the wording's markup into styled text, unlike the plain strings
        // set above.
        requireView().findViewById<TextView>(R.id.txt_description_bloc_2).text = HtmlCompat.fromHtml(Wording.getString("preuve_marque_presentation_simple_gratuit"), HtmlCompat.FROM_HTML_MODE_LEGACY)
        requireView().findViewById<Button>(R.id.btn_fais).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                CommanderUtils.getInstance().sendCommanderTag(activity, "tag_don_giga_clic_je_fais_un_don", "tag_don_giga_clic_je_fais_un_don", true, false)
                DonationsActivity.open(activity, FragmentName.DON )
            }
        })
        // Repeats the top button's handler, so both positions send the same tag and lead to the
        // same DON screen.
        requireView().findViewById<Button>(R.id.btn_fais_down).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                CommanderUtils.getInstance().sendCommanderTag(activity,"tag_don_giga_clic_je_fais_un_don", "tag_don_giga_clic_je_fais_un_don", true, false)
                DonationsActivity.open(activity, FragmentName.DON)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_presentation_donation, container, false)
    }
}
