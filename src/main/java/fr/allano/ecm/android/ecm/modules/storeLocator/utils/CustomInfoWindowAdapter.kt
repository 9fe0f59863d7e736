/*
 * Supplies Google Maps with a custom info window for store markers. Each marker's snippet is the
 * key used to look up the store in StoreRepository. getInfoWindow fills a single view, inflated
 * once at construction, with the store's name, distance, open or closed icon and opening text.
 * Because getInfoWindow returns that view, Maps does not fall back to getInfoContents, which
 * returns null.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository

class CustomInfoWindowAdapter(context: Context) : GoogleMap.InfoWindowAdapter {

    /**
     * One view is reused for every marker, so each call overwrites what the previous marker
     * showed.
     */
    private var mWindow: View
    private var currentContext: Context = context

    override fun getInfoWindow(marker: Marker): View? {
        val boutique = StoreRepository.getInstance(currentContext).getStore(marker.snippet)
        var sTitle: TextView = mWindow.findViewById(R.id.title)
        sTitle.text = boutique.name
        var sDistance: TextView = mWindow.findViewById(R.id.distance)
        sDistance.text = boutique.strDistance
        // The closed icon is the default and is swapped only when isOpen is true.
        var imageDrawableId = R.drawable.indice_store_ferme
        if (boutique.isOpen) {
            imageDrawableId = R.drawable.indice_store_ouvert
        }
        val openStatus = mWindow.findViewById<View>(R.id.etoile_ma) as ImageView
        openStatus.setImageResource(imageDrawableId)
        var openStatusView: TextView = mWindow.findViewById(R.id.ouverture)
        openStatusView.text = boutique.opening
        var openStatusText: TextView = mWindow.findViewById(R.id.horaire)
        openStatusText.text = boutique.openingHour
        return mWindow
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    init {
        mWindow = LayoutInflater.from(context).inflate(R.layout.shop_info_window, null)
    }
}
