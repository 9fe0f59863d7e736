/*
 * Mobile network quality screen assembled from up to three fragments placed into the layout's
 * footer, tester and connection frames. onCreate binds the layout, configures the toolbar and
 * calls setupFragments. setupFragments always places the footer, and adds the tester plus either a
 * connection or an error fragment only when the repository reports the network weather module
 * enabled. onNewIntent reruns setupFragments on the same fragment instances, while the name passed
 * to open is only logged.
 */
package fr.allano.ecm.android.ecm.modules.reseauMobile.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ActivityReseauMobileBinding
import fr.allano.ecm.android.ecm.modules.reseauMobile.ErrorType
import fr.allano.ecm.android.ecm.modules.reseauMobile.ResauMobileRepository
import fr.allano.ecm.android.ecm.modules.utils.MenuBaseActivity

class ReseauMobileActivity : MenuBaseActivity() {

    private lateinit var binding: ActivityReseauMobileBinding

    /**
     * Created once per activity instance, so every setupFragments call replaces the frames with
     * these same objects.
     */
    private val footFragment: Fragment = FootReseauMobileFragment.newInstance()
    private val testerFragment: Fragment = TesterReseauMobileFragment.newInstance()

    /**
     * Assigned only in setupFragments, and only in the branch matching the radio state; reading
     * the one left unassigned throws.
     */
    lateinit var connectionFragment: ConnectionReseauMobileFragment
    lateinit var errorFragment: ErrorMessageReseauMobileFragment

    /**
     * Built during field initialization with this activity, before onCreate has run.
     */
    private val repository = ResauMobileRepository(this)

    companion object {
        fun open(context: Context?, name: String) {
            // A null context makes the call do nothing.
            context?.let {
                val intent = Intent(it, ReseauMobileActivity::class.java)
                intent.putExtra("RESEAU_MOBILE_FRAGMENT_NAME", name)
                context.startActivity(intent)
            }
        }
    }

    private fun initToolBar() {
        binding.txtQualite.text = Wording.getString("qualite_reseau_mobile", "La qualité de mon réseau ")

        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.elevation = 0f
            it.title = Wording.getString("activity_reseau_mobile", "Réseau mobile")
        }
    }

    private fun setupFragments() {
        try {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frameFooter, footFragment, FootReseauMobileFragment.javaClass.name)
            if (repository.getModuleMeteoReseau()) {
                transaction.replace(R.id.frameTester, testerFragment, TesterReseauMobileFragment.javaClass.name)

                try {
                    // Each getCurrentCoditonRadio call is a separate request to the repository; a
                    // null radio yields a null status, which falls to the else branch.
                    if (repository.getCurrentCoditonRadio().radio?.dataStatus == EQDataStatus.CONNECTED) {
                        connectionFragment = ConnectionReseauMobileFragment.newInstance(repository.getCurrentCoditonRadio().radio?.networkTechnology?.name, repository.getCurrentCoditonRadio().radio?.servedSignal)
                        connectionFragment?.let {
                            transaction.replace(R.id.frameConnection, it, ConnectionReseauMobileFragment.javaClass.name)
                        }
                    } else {
                        val wiFi = repository.getCurrentCoditonRadio().wiFi
                        val isWifiConnected = wiFi?.status == EQWiFiStatus.CONNECTED
                        // Example: mobile data not connected but WiFi status CONNECTED gives
                        // ErrorType.WIFI; a null wiFi or any other status gives DEFAULT.
                        errorFragment = ErrorMessageReseauMobileFragment.newInstance(if (isWifiConnected) ErrorType.WIFI else ErrorType.DEFAULT)
                        errorFragment?.let {
                            transaction.replace(R.id.frameConnection, it, ErrorMessageReseauMobileFragment.javaClass.name)
                        }
                    }
                } catch (e: Exception) {
                    errorFragment = ErrorMessageReseauMobileFragment.newInstance(ErrorType.DEFAULT)
                    errorFragment?.let {
                        transaction.replace(R.id.frameConnection, it, ErrorMessageReseauMobileFragment.javaClass.name)
                    }
                    ExceptionLogger.e(e)
                }
            }
            // Commits even after the activity state has been saved, accepting that this change may
            // be lost if the activity is recreated.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            ExceptionLogger.e(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reseau_mobile)
        initToolBar()
        setupFragments()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        EcmLog.i(
            "EcmLog:",
            " TAG onNewIntent  " + intent?.getStringExtra("RESEAU_MOBILE_FRAGMENT_NAME")
        )
        setupFragments()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
