/*
 * Runs the box connection flow: it starts on an info fragment, opens a scan activity on request,
 * and joins the Wi-Fi network whose credentials that scan returns. It then shows a progress dialog
 * for seven seconds, watches the repository's box info and shows a result fragment marked success
 * or failure from its connection state. A cancelled scan closes the activity, and the dialog must
 * exist from onCreate before any scan result arrives.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities

import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.Bundle
import android.view.MenuItem

import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope

import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.NetworkUtils
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.customviews.TransparentProgressDialog
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxInfo
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.WifiCredential
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.BboxConnectInfoFragment
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.BboxConnectResultFragment
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BboxConnectActivity : BboxBaseActivity(), OnConnectInteraction {

    private lateinit var dialog: TransparentProgressDialog

    /**
     * Connexion à un réseau à partir d'un nom (SSID) et d'un mot de passe (Password)
     *
     * @param wifi identifiants du réseau à joindre
     */
    private fun connectWithConfig(wifi: WifiCredential) {
        EcmLog.e(TAG, "Connexion à ${wifi.ssid}")
        val wifiManager = context.getSystemService(WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }

        // On Android 10 and later the app can only suggest a WPA2 network; the system decides when
        // to join it, so nothing here forces a connection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val suggestion = WifiNetworkSuggestion.Builder()
                .setSsid(wifi.ssid)
                .setWpa2Passphrase(wifi.password)
                .build()

            wifiManager.addNetworkSuggestions(listOf(suggestion))
        } else {
            // pour android < q
            val wifiConfig = WifiConfiguration()
            // WifiConfiguration expects the SSID and passphrase wrapped in double quotes, and the
            // same quoted form is matched against the configured networks below.
            wifiConfig.SSID = "\"" + wifi.ssid + "\""
            wifiConfig.preSharedKey = "\"" + wifi.password + "\""
            wifiManager.addNetwork(wifiConfig)
            val curatedList: MutableList<WifiConfiguration> = wifiManager.configuredNetworks
            // Enables the first saved network whose quoted SSID matches, after disconnecting, then
            // stops; if none matches, no connection is attempted.
            for (i in curatedList) {
                if (i.SSID != null && i.SSID == wifiConfig.SSID) {
                    wifiManager.disconnect()
                    wifiManager.enableNetwork(
                        i.networkId, true
                    )
                    wifiManager.reconnect()
                    break
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SCAN_WIFI_CONFIG) {
            if (resultCode == Activity.RESULT_OK) {
                // The scan activity is expected to return the credential under EXTRA_WIFI; a
                // missing one leaves the screen unchanged, with no dialog shown.
                val wifi = data?.getParcelableExtra<WifiCredential>(EXTRA_WIFI)
                if (wifi != null) {
                    supportActionBar?.hide()
                    connectWithConfig(wifi)
                    dialog.show()
                    // Tied to the activity lifecycle, so the wait and the observation are
                    // cancelled if the activity is destroyed first.
                    lifecycle.coroutineScope.launch {
                        val wait = 7_000L
                        delay(wait)
                        dialog.dismiss()
                        // Each BboxInfo the LiveData delivers commits a new result fragment,
                        // choosing SCAN_SUCCESS when isConnected is true and SCAN_FAILED
                        // otherwise.
                        val observer = Observer<BboxInfo> {
                            BboxNavigation.commit(
                                this@BboxConnectActivity,
                                R.id.container,
                                BboxConnectResultFragment.newInstance(
                                    wifi,
                                    if (it.isConnected) NetworkUtils.StatConnection.SCAN_SUCCESS else NetworkUtils.StatConnection.SCAN_FAILED
                                )
                            )
                        }
                        BboxRepository.getInstance(context).getInfo().observe(this@BboxConnectActivity, observer)
                    }
                }
            } else finish()
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClose() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bbox_connect)
        // Adds the info fragment only on first creation; after recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) BboxNavigation.commit(this, R.id.container, BboxConnectInfoFragment.newInstance())

        initActionBar("activity_bbox_connect_ma_box")
        dialog = TransparentProgressDialog(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onScan() {
        // The result comes back to onActivityResult under REQUEST_SCAN_WIFI_CONFIG.
        BboxNavigation.openActivityForResult(this, BboxScanActivity::class.java, REQUEST_SCAN_WIFI_CONFIG)
    }

    companion object {
        /**
         * Only tells the scan result apart from other results reaching this activity.
         */
        private const val REQUEST_SCAN_WIFI_CONFIG = 9997
        private const val TAG = "Configuration"
        private const val EXTRA_WIFI = "WIFI_CONF"
    }
}
