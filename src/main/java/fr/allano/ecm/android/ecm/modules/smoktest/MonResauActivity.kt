/*
 * Shows the intro screen opened by MonReseauLoader.openMonReseau. The participate button starts
 * CardReseauActivity and closes this screen, so Back from the cards does not return here. The home
 * arrow only closes the screen and leaves the finished flag unchanged.
 */
package fr.allano.ecm.android.ecm.modules.smoktest

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ActivityMonResauBinding
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity

class MonResauActivity : EcmActionBarActivity() {
    lateinit var binding : ActivityMonResauBinding


    private fun initActionBar() {
        supportActionBar?.title = Wording.getString("mon_reseau_bar_title_accueil")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.elevation = 0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mon_resau)
        initActionBar()
        binding.btnPaticiper.setOnClickListener {
            // Finishing right after starting the card screen takes this intro out of the back
            // stack.
            val intent = Intent(this, CardReseauActivity::class.java)
            startActivity(intent)
            finish()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
