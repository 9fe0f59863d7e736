/*
 * Shows the screen after a successful survey submission. Both the participate button and the home
 * arrow store the finished flag through MonReseauLoader.setParcoursFinished before closing, so
 * isParcoursFinished reports true afterwards.
 */
package fr.allano.ecm.android.ecm.modules.smoktest

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ActivityEndTestResauBinding
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity

class EndTestReseauActivity : EcmActionBarActivity() {
    lateinit var binding : ActivityEndTestResauBinding


    private fun initActionBar() {
        supportActionBar?.title = Wording.getString("mon_reseau_bar_title_accueil")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.elevation = 0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_end_test_resau)
        initActionBar()
        binding.btnPaticiper.setOnClickListener { 
            // The flag is saved before finish so it persists even though this screen closes.
            MonReseauLoader.setParcoursFinished(this,true)
            finish()
        }

    }

    /**
     * The home arrow also counts as finishing, unlike on the intro screen.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            MonReseauLoader.setParcoursFinished(this,true)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
