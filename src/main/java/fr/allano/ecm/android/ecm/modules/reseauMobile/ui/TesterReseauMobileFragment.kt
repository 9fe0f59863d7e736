/*
 * Fragment presenting the network test prompt: it inflates its layout through data binding and
 * then fills the button, title and description texts from Wording. onCreateView must run before
 * onActivityCreated because the labels are written through the lateinit binding, and no click
 * handler is attached to the button.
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
import fr.allano.ecm.android.databinding.FragmentTesterReseauMobileBinding

class TesterReseauMobileFragment : Fragment() {

    private lateinit var binding: FragmentTesterReseauMobileBinding

    companion object {
        fun newInstance(): TesterReseauMobileFragment {
            return TesterReseauMobileFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each Wording call passes the key together with a French text as second argument.
        binding.btnTest.text = Wording.getString("meteo_reseau_je_lance_le_test", "Je lance le test");
        binding.txtTesterQualite.text = Wording.getString("meteo_reseau_tester_qualiter", "Testez la qualité de votre expérience en 3G/4G");
        binding.txtDescription.text = Wording.getString("meteo_reseau_musique_video", "musique, vidéos, téléchargements…");
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tester_reseau_mobile, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
