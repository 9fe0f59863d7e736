package fr.allano.ecm.android.ecm.modules.gestionbbox.activities

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel

/**
 * My Wi-Fi: sharing the network (QR codes, SMS) and WPS pairing,
 * each in its fragment (MyWifiViewModel), and the change of its name and password.
 */
class BboxMyWifiActivity : BboxBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bbox_my_wifi)
        initActionBar("activity_bbox_partager_wifi")
        val viewModel = ViewModelProvider(this)[MyWifiViewModel::class.java]
        findViewById<View>(R.id.my_wifi_change).setOnClickListener { viewModel.openChangeWiFi(this) }
        BboxNavigation.showRemoteAccessAlertIfNeeded(this)
    }
}
