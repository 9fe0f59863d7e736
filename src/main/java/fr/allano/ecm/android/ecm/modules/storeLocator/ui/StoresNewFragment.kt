/*
 * Shows the stores in a vertical RecyclerView and opens the store detail screen when a row is
 * tapped. onActivityCreated fills the adapter with every store held by StoreRepository. When a
 * caller later passes a position to onLocationChange, the stores sorted by distance from it are
 * handed to the adapter's addAll. The companion object keeps one cached fragment that newInstance
 * returns, and onDestroy clears that cache.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.LOCALIZED
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.SEARCHED
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.STORE_CODE

class StoresNewFragment : Fragment(), StoreNewAdapter.ClickListener {
    var adapter: StoreNewAdapter? = null
        private set
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var userLocation: Location? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        linearLayoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.historyRecycler).layoutManager =
            linearLayoutManager
        val instance = StoreRepository.getInstance(activity)
        // The cast assumes the repository's stores list is an ArrayList. Any other List type
        // throws ClassCastException here.
        adapter = StoreNewAdapter(instance.stores as ArrayList<Store>)
        requireView().findViewById<RecyclerView>(R.id.historyRecycler).adapter = adapter
        // The fragment itself receives row taps through onStoreClick.
        adapter?.clickListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        return inflater.inflate(R.layout.stores_new_fragment, viewGroup, false)
    }

    /**
     * If this runs before onActivityCreated, adapter is still null, so the sorted list is silently
     * dropped. userLocation is stored but not read anywhere else in this class.
     */
    fun onLocationChange(location: Location) {
        this.userLocation = location
        val sort = StoreRepository.getInstance(activity)
            .getStoresSortedByDistance(
                location.latitude,
                location.longitude
            ) as ArrayList<Store>?
        sort?.let {
            adapter?.addAll(it)
        }

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check means destroying a fragment other than the cached one leaves the
        // cache untouched.
        if (INSTANCE === this) {
            INSTANCE = null
        }
    }

    override fun onStoreClick(store: Store) {
        val intent = Intent(activity, DetailStoreNewActivity::class.java)
        // The detail screen gets the store code plus two boolean flags, under the keys declared in
        // StoreNewUtils.
        intent.putExtra(LOCALIZED, true)
        intent.putExtra(SEARCHED, false)
        intent.putExtra(STORE_CODE, store.code)
        startActivity(intent)
    }

    companion object {
        private var INSTANCE: StoresNewFragment? = null

        /**
         * Hands back the same cached fragment object until that fragment is destroyed.
         */
        fun newInstance(): StoresNewFragment {
            if (INSTANCE == null) {
                INSTANCE =
                    StoresNewFragment()
            }
            return INSTANCE as StoresNewFragment
        }
    }
}
