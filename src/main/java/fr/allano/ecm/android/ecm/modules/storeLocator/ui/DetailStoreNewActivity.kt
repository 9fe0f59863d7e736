/*
 * Shows one store's detail screen. The store code passed in the launching intent is looked up in
 * the store repository. An opening-hours fragment and a second detail fragment are then placed in
 * the layout's two containers. The loaded store stays in a field so the menu actions can pass its
 * code. Without a store code in the intent, no fragment is added and the store stays null.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment

import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.STORE_CODE
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.OpenHourUtils
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity

import java.security.NoSuchAlgorithmException

/**
 * activité détail magasin
 */
class DetailStoreNewActivity : EcmActionBarActivity() {
    private var magasin: Store? = null


    /**
     * Sets up the action bar with a back arrow, the store-sheet title and zero elevation.
     */
    private fun inti() {
        enableHomeAsBackButton()
        supportActionBar?.setTitle(R.string.store_locator_titre_fiche)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.elevation = 0F;


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_store_detail);
        inti();
        if (intent.getStringExtra(STORE_CODE) != null) {
            val reopsitory = StoreRepository.getInstance(context)
            magasin = reopsitory.getStore(intent.getStringExtra(STORE_CODE));
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragmentOpenHour, StoreTimeFragment.newInstance(intent.getStringExtra(STORE_CODE)!!))
                // commitAllowingStateLoss lets the transaction run even after state was saved, at
                // the cost of it being lost if the activity is restored.
                commitAllowingStateLoss()
            }


            val fragment : Fragment
            // A store that was not found has a null version and falls to the tab fragment, as does
            // any version other than 2.
            if(magasin?.version != null && magasin?.version == 2){
                fragment = StoreDetailComplementFragment.newInstance(intent.getStringExtra(STORE_CODE)!!)

            }else{
                fragment = StoreOngletFragment.newInstance(intent.getStringExtra(STORE_CODE)!!)

            }



            supportFragmentManager.beginTransaction().apply {
                replace(fr.allano.ecm.android.R.id.fragmentDetailComplement, fragment)
                commitAllowingStateLoss()
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_fiche_magasin, menu)
        val searchItem: MenuItem = menu.findItem(R.id.actionbar_menu_fiche)

        MenuItemCompat.getActionProvider(searchItem)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.itineraire_first_magasin -> {
                try {
                    // Passes a null code when no store was loaded.
                    OpenHourUtils.showHoursFirst(
                        magasin?.code, this
                    )
                } catch (e: NoSuchAlgorithmException) {
                    ExceptionLogger.log(e)
                }
                return true
            }
            R.id.itineraire_second_magasin -> {
                try {
                    OpenHourUtils.showHoursSecond(
                        magasin?.code, this
                    )
                } catch (e: NoSuchAlgorithmException) {
                    ExceptionLogger.log(e)
                }
                return true
            }

        }
        // Any other item, including the menu's own action item, is left to the base activity.
        return super.onOptionsItemSelected(item)
    }



}
