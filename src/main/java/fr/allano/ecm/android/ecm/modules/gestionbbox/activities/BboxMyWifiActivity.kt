package fr.allano.ecm.android.ecm.modules.gestionbbox.activities

import android.os.Bundle
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation

/**
 * My Wi-Fi: sharing the network (QR codes, SMS) and WPS pairing,
 * each in its fragment (MyWifiViewModel).
 */
class BboxMyWifiActivity : BboxBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bbox_my_wifi)
        initActionBar("activity_bbox_partager_wifi")
        BboxNavigation.showRemoteAccessAlertIfNeeded(this)
    }
}
