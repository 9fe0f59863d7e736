/*
 * Footer fragment with two tappable frames, network weather and coverage, each opening a web view
 * on a URL looked up through Wording. Data binding inflates the view in onCreateView, and
 * onActivityCreated then sets the labels and click listeners; that order matters because binding
 * is lateinit.
 */
package fr.allano.ecm.android.ecm.modules.reseauMobile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentFooterReseauMobileBinding
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity

class FootReseauMobileFragment : Fragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFooterReseauMobileBinding

    companion object {
        fun newInstance(): FootReseauMobileFragment {
            return FootReseauMobileFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.txtMeteoReseau.text = Wording.getString("assistance_tv_label_meteo_reseau");
        binding.txtCouverture.text = Wording.getString("assistance_tv_label_couverture_reseau");

        // The activity is read when the click happens, so it is null if the fragment is no longer
        // attached; the title passed matches the label set above.
        binding.frameReseauMobile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                WebviewActivity.showWebViewActivity(activity, Wording.getUrl("url_assistance_meteo_reseau"), Wording  .getString("assistance_tv_label_meteo_reseau", getString(R.string.assistance_tv_label_meteo_reseau)));
            }
        })

        binding.frameCouverture.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Unlike the handler above, the second argument here is a literal French string
                // rather than a string resource.
                WebviewActivity.showWebViewActivity(activity, Wording.getUrl("url_assistance_couverture_reseau"), Wording.getString("assistance_tv_label_couverture_reseau", "Couverture du réseau"));
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_footer_reseau_mobile, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
