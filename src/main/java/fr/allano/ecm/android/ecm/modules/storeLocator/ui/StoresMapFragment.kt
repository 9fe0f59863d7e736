/*
 * Shows every store from StoreRepository as a marker on a Google map and opens the store detail
 * screen when a marker's info window is tapped. onStart looks up the child SupportMapFragment and
 * asks for the map. onMapReady clears and redraws all markers, sets the info window adapter and
 * click listener, and zooms to the user if a location is known. Each marker's snippet carries the
 * store code that onInfoWindowClick passes on, and onLocationChange stores the location used for
 * zooming and the LOCALIZED extra.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import androidx.fragment.app.Fragment
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.CustomInfoWindowAdapter
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.PositionUtils
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.LOCALIZED
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.SEARCHED
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.STORE_CODE

class StoresMapFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {
    companion object {
        /**
         * Kept in the companion, so it is shared by all instances and reset on each onStart.
         */
        private var mapFragment: SupportMapFragment? = null

        fun newInstance(): StoresMapFragment {
            return StoresMapFragment()
        }
    }

    private var mMap: GoogleMap? = null
    /**
     * Stays null until onLocationChange is first called.
     */
    private var userLocation: Location? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_map_store, container, false)
    }

    override fun onInfoWindowClick(marker: Marker) {
        val code: String? = marker.snippet

        val intent = Intent(activity, DetailStoreNewActivity::class.java)
            // LOCALIZED is true only once a location has been received.
            intent.putExtra(LOCALIZED, userLocation != null)
            intent.putExtra(SEARCHED, false)
            intent.putExtra(STORE_CODE, code)
        this.startActivity(intent)
    }

    fun onLocationChange(location: Location) {
        this.userLocation = location

        this.userLocation?.let {
            // If the map is not ready yet, nothing moves here, and onMapReady zooms to the stored
            // location later.
            mMap?.animateCamera(PositionUtils.zoomOnLoc(activity!!, it))
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.mMap = googleMap

        // onStart asks for the map again on every restart, so markers from the last call are removed.
        mMap?.clear()

        mMap?.setInfoWindowAdapter(CustomInfoWindowAdapter(activity!!))

        val allsStore = StoreRepository.getInstance(activity).stores

        for (item in allsStore as ArrayList<Store>) {
            mMap?.let{
                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(item.latitude, item.longitude))
                markerOptions.title(item.name)
                // The store code is kept as snippet text so that onInfoWindowClick can read it
                // back.
                markerOptions.snippet(item.code.toString())

                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.picto_locator))
                it.addMarker(markerOptions)
            }

        }

        userLocation?.let {
            mMap?.animateCamera(PositionUtils.zoomOnLoc(activity!!, it))
        }

        mMap?.setOnInfoWindowClickListener(this)
    }

    override fun onStart() {
        super.onStart()

        // When no map fragment is found the nullable cast gives null and no map is requested.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?

        mapFragment?.getMapAsync(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
