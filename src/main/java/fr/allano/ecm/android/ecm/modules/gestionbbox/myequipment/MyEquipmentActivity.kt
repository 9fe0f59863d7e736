/*
 * Shows a screen with three equipment tabs, for Wi-Fi, Ethernet and the full list, in a
 * ViewPager2. titles and fragments are parallel arrays indexed by tab position, so their order and
 * length must match. onCreate sets up the layout, the action bar, the remote-access alert and page
 * tracking, then wires the pager and the tabs.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import android.os.Bundle
import android.view.MenuItem
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxBaseActivity
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.BboxBaseFragment
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation

class MyEquipmentActivity : BboxBaseActivity() {

    /**
     * This initializer runs when the activity instance is constructed, before onCreate, so the
     * wording must already be loaded at that point.
     */
    private val titles = arrayOf(
        Wording.getString("mes_equipements_wifi_title"),
        Wording.getString("mes_equipements_ethernet_title"),
        Wording.getString("mes_equipements_liste_title")
    )

    /**
     * The fragments are created once per activity instance and handed as-is to the adapter.
     */
    private val fragments = arrayListOf<BboxBaseFragment>(
        MyWifiEquipmentFragment(),
        MyEthernetEquipmentFragment(),
        MyListEquipmentFragment()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_equipment)
        initActionBar("mes_equipements_title")
        BboxNavigation.showRemoteAccessAlertIfNeeded(this)
        CommanderUtils.page(
            this,
            "tag_gestion_bbox_mes_equipements",
            "Mes_equipements"
        )
        initUI()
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

    private fun initUI() {
        findViewById<ViewPager2>(R.id.viewPager).apply {
            // Swiping is disabled, so pages change only when the user taps a tab.
            isUserInputEnabled = false
            // Keeping every page offscreen means none of the three fragments is destroyed while
            // the user switches tabs.
            offscreenPageLimit = fragments.size
            adapter = MyEquipmentFragmentAdapter(this@MyEquipmentActivity, fragments)
        }

        // The adapter must already be set when attach is called, because the mediator builds one
        // tab per adapter item and looks up its title by the same position.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()

    }

}
