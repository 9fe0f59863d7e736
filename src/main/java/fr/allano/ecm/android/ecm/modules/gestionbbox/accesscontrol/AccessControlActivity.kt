package fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol

import android.os.Bundle
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxBaseActivity
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation

/**
 * Access control: the parental control and the Wi-Fi schedule,
 * each in its fragment (AccessControlViewModel).
 */
class AccessControlActivity : BboxBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_access_control)
        initActionBar("title_activity_access_control")
        BboxNavigation.showRemoteAccessAlertIfNeeded(this)
    }
}
