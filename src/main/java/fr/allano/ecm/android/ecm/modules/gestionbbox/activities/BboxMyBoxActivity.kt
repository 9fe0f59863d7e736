package fr.allano.ecm.android.ecm.modules.gestionbbox.activities

import android.os.Bundle
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation

/**
 * My Bbox: the front panel's luminosity, the reboot and the remote access,
 * each in its fragment (MyBoxViewModel).
 */
class BboxMyBoxActivity : BboxBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bbox_my_box)
        initActionBar("activity_bbox_ma_box")
        BboxNavigation.showRemoteAccessAlertIfNeeded(this)
    }
}
