/*
 * Gives subclasses one call that shows the support action bar title, text obtained through
 * Wording, with a home button and no shadow.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities

import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity

open class BboxBaseActivity : EcmActionBarActivity() {

    @JvmOverloads
    open fun initActionBar(title: String, homeIndicator: Int = R.drawable.ic_back_0055_a_4) {
        // Does nothing when the activity has no action bar.
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            elevation = 0f
            setTitle(Wording.getString(title))
            setHomeAsUpIndicator(homeIndicator)
        }
    }
}
