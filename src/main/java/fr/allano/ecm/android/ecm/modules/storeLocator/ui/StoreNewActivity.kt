/*
 * Runs a store finder screen with two tabs, a store list and a store map, fed by the store
 * repository and the device's last known location. onCreate asks for fine-location permission and
 * loads the full store list. onStart rebuilds the pager and the tab wiring. Once the permission
 * result grants access, the location is pushed to both fragments. A search view in the options
 * menu filters the list as the user types and, after a one-second debounce, moves the map to a
 * matching city or back to the user's location. State is shared through userLocation, listStores,
 * searchJob and the two fragment fields.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.coroutineScope
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.tabs.TabLayout
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository
import fr.allano.ecm.android.ecm.modules.storeLocator.data.provider.ListVilles
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.PermissionManager
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.villageFilter
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class StoreNewActivity : EcmActionBarActivity() {

    val TAG : String = "StoreNewActivity"

    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    private lateinit var storeFragment:StoresNewFragment

    private lateinit var storeMapFragment: StoresMapFragment


    /**
     * Created in onCreate and read only by location(), which runs after the permission result
     * comes back.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * The last fix delivered by the fused client; the map returns here when the query is cleared
     * or the search view is closed.
     */
    var userLocation : Location? = null
    /**
     * The pending debounce coroutine; it is cancelled on every keystroke, on submit and on close,
     * so only the latest query can move the map.
     */
    var searchJob: Job? = null
    /**
     * The full store list loaded in onCreate; it is put back into the list adapter whenever the
     * query becomes blank.
     */
    var listStores : List<Store>? = null

    private fun initActionBar() {
        supportActionBar?.title = Wording.getString("assistance_tv_label_trouver_magasin")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.elevation = 0f
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_store)
        initActionBar()
        CommanderUtils.getInstance().sendCommanderTag(
            this,
            "tag_assistance_trouver_magasin_infomation_trouver_magasin_liste",
            "Trouver_magasin_liste", false, false
        )
        // The grant or denial arrives asynchronously in onRequestPermissionsResult, which is where
        // the location is then read.
        PermissionManager.AskPermissionToUser( this, PermissionManager.ManifestPermissionManaged.ACCESS_FINE_LOCATION, true);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        val storeRepository = StoreRepository.getInstance(this)
        listStores = storeRepository.getStores();
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * The button appears only when the wording flag equals exactly "true"; TextUtils.equals
     * returns false rather than throwing when the flag is null. A click opens the configured URL
     * in a web view, titled with the same upper-cased label.
     */
    private fun makeAppointment() {
        if (TextUtils.equals(
                Wording.getString("flag_activer_assistance_prise_RDV_store"),
                "true"
            )
        ) {
            findViewById<Button>(R.id.liste_magasins_btn_prendre_rdv).visibility = View.VISIBLE
            findViewById<Button>(R.id.liste_magasins_btn_prendre_rdv).text = Wording.getString(
                "Assistance_bouton_prise_RDV_store"
            ).uppercase(Locale.getDefault())
            findViewById<Button>(R.id.liste_magasins_btn_prendre_rdv).setOnClickListener {
                WebviewActivity.showWebViewActivity(
                    this,
                    Url360Utils.buildUrl("Assistance_url_prise_RDV_store"),
                    Wording.getString("Assistance_bouton_prise_RDV_store").uppercase(
                        Locale.getDefault()
                    )
                )
            }

        } else {
            findViewById<Button>(R.id.liste_magasins_btn_prendre_rdv).visibility = View.GONE

        }
    }

    /**
     * Runs on every onStart, so the adapter is rebuilt each time the activity becomes visible; both
     * fragments are created only once.
     */
    fun loadLocation() {

        ListVilles.Init(this);
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        // Set up the ViewPager with the sections adapter.
        findViewById<ViewPager>(R.id.container).adapter = mSectionsPagerAdapter
        try {
            // This runs on every onStart, so old listeners are cleared first; otherwise each
            // restart would stack another listener and send duplicate analytics tags. The listener
            // keeps the tab indicator in step with swipes: page 0 tags the list view and page 1
            // tags the map view.
            findViewById<ViewPager>(R.id.container).clearOnPageChangeListeners()
            findViewById<ViewPager>(R.id.container).addOnPageChangeListener(object :
                TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tabs)) {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when(position) {
                        0-> {
                            CommanderUtils.getInstance().sendCommanderTag(
                                this@StoreNewActivity, "tag_assistance_trouver_magasin_infomation_trouver_magasin_liste",
                                "Trouver_magasin_liste", false, false
                            )
                        }
                        1-> {
                            CommanderUtils.getInstance().sendCommanderTag(
                                this@StoreNewActivity, "tag_assistance_trouver_magasin_infomation_trouver_magasin_carte",
                                "Trouver_magasin_carte", false, false
                            )
                        }
                    }
                }
            })
        } catch (e: Exception) {
            ExceptionLogger.e(e)
        }

        // This is the reverse wiring, where tapping a tab switches the pager page; it is cleared
        // for the same reason as the page listeners.
        findViewById<TabLayout>(R.id.tabs).clearOnTabSelectedListeners()
        findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(findViewById<ViewPager>(R.id.container)))
        // getItem returns these fields, so they must hold fragments before the pager asks for
        // pages. The guards keep the same instances across restarts instead of replacing them with
        // fresh ones.
        if (!::storeFragment.isInitialized) storeFragment = StoresNewFragment.newInstance()
        if (!::storeMapFragment.isInitialized) storeMapFragment = StoresMapFragment.newInstance()

        makeAppointment()

        ListVilles.getAllVilles()

    }

    fun location(){
        EcmLog.i(TAG," 1 fun location ")

        // lastLocation can deliver null when no fix is cached; in that case neither userLocation
        // nor the fragments change.
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location:  Location? ->
                EcmLog.i(TAG," 2 fun location location ")
                if(location != null){
                    EcmLog.i(TAG," 3 fun location location!=null  ")
                    userLocation = location
                    storeFragment?.onLocationChange(location)
                    storeMapFragment?.onLocationChange(location)
                }
            }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        // Only request code 1 is treated as the location request. An empty grantResults, as with a
        // dismissed dialog, is handled like a denial.
        if (1 == requestCode) {
            if ( grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EcmLog.i(TAG,"PERMISSION_REQUEST_ACCESS_FINE_LOCATION  ")

                location()
            }
            else {
                EcmLog.i(TAG,"2 NOT LOCATION PERMISSION")
            }
        } else {
            EcmLog.i(TAG," 1 NOT LOCATION PERMISSION")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.search_store_menu, menu)

        // Wires the menu's search item to this activity's searchable configuration.
        val searchView = menu!!.findItem(R.id.menu_search).actionView as SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        // Opening the search jumps to the list tab, so the filtered results are visible.
        searchView.setOnSearchClickListener {
            findViewById<ViewPager>(R.id.container).currentItem = 0
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Any pending debounce is cancelled so it cannot later override the submitted
                // result. If villageFilter resolves the query to a city location, the list is
                // replaced by stores sorted by distance from that point and the map recenters
                // there. With no match, both views stay as they were.
                searchJob?.cancel()
                val location = villageFilter(query, ListVilles.getAllVilles())
                if(location != null){
                    val listFiltered =
                        StoreRepository.getInstance(context).getStoresSortedByDistance(location.latitude,
                            location.longitude) as ArrayList<Store>

                    storeFragment.adapter?.setStores(listFiltered)
                    storeMapFragment.onLocationChange(location)
                }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A blank query first restores the full list, undoing any distance-sorted list
                // from a submit; the adapter's text filter then runs on every change.
                if(listStores != null && newText.isNullOrBlank()){
                    storeFragment?.adapter?.setStores(listStores as ArrayList<Store>)

                }

                storeFragment?.adapter?.filter?.filter(newText)

                searchJob?.cancel()
                // Debounce: wait before moving the map to the typed city
                searchJob = lifecycle.coroutineScope.launch {
                    newText?.let {
                        delay(1000)
                        if (it.isEmpty()) {
                            val location = userLocation
                            if(location != null){
                                storeMapFragment?.onLocationChange(location)
                            }
                        } else {
                            val location = villageFilter(newText, ListVilles.getAllVilles())
                            if(location != null) {
                                storeMapFragment?.onLocationChange(location)
                            }
                        }
                    }
                }
                return false
            }

        })
        // Closing the search cancels the pending debounce and recenters the map on the user when a
        // location is known. Returning false leaves the search view's own close handling in place.
        searchView.setOnCloseListener {
            searchJob?.cancel()

            val location = userLocation
            if(location != null){
                storeMapFragment?.onLocationChange(location)
            }
            return@setOnCloseListener false
        }
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        // The action bar's up arrow simply finishes this screen.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed; the
     * other page is held at STARTED.
     */
    @SuppressLint("WrongConstant")
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        // A page the fragment manager already holds, restored with the activity, is reused
        // without getItem, so the fields follow the fragments the pager really shows.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            when (position) {
                0 -> storeFragment = fragment as StoresNewFragment
                1 -> storeMapFragment = fragment as StoresMapFragment
            }
            return fragment
        }

        /**
         * Position 0 is the list and 1 is the map; any other position throws, which matches
         * getCount returning 2.
         */
        override fun getItem(position: Int): Fragment {

            when(position){
                0 -> {return storeFragment}
                1 -> return storeMapFragment
                else -> throw IndexOutOfBoundsException()
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }

    override fun onResume() {
        super.onResume()
        // The GPS provider is re-checked on every resume, so the banner hides once the user comes
        // back from settings with GPS turned on.
        val locationManager =  getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        val gpsView = findViewById<LinearLayout>(R.id.activez_geo_loc)
        gpsView.visibility = if (isGpsEnabled)  View.GONE else View.VISIBLE
        // Tapping the banner opens the system location settings screen.
        findViewById<LinearLayout>(R.id.activez_geo_loc).setOnClickListener {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }
    }
    override fun onStart() {
        super.onStart()
        // The pager and tab setup is rebuilt each time the activity becomes visible.
        loadLocation()
    }
}
