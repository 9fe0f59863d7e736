/*
 * Shows a store's extra information tabs as a stack of titled HTML blocks. onCreate reads a store
 * code from the arguments and loads that Store from StoreRepository. onActivityCreated, which runs
 * later, walks the store's tabs map and adds one OngletFicheStore view per entry to the onglets
 * container. newInstance is how the code gets passed in; without it the fragment shows only its
 * empty layout.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store

import java.util.Locale

class StoreOngletFragment : Fragment() {
    /**
     * This is an instance property, yet newInstance can use it because inside apply it resolves on
     * the new fragment.
     */
    val ARG_Store_CODE = "ARG_Store_CODE"
    private var magasin: Store? = null

    companion object {
        /**
         * The code goes into the argument bundle so it survives the system recreating the
         * fragment.
         */
        fun newInstance(storeCode: String): StoreOngletFragment =
            StoreOngletFragment().apply {
                arguments =
                    bundleOf(ARG_Store_CODE to storeCode)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_store_onglet, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Nothing is added when the store was not found or has no tabs, so the container stays
        // empty.
        if (magasin != null && magasin?.tabs != null) {
            for (key in magasin?.tabs!!.keys) {
                val title = key
                // Each map value is an HTML fragment placed into the page body as is; the style
                // block defines the p, titre and texte styles it may use.
                val onglet = magasin!!.tabs[key]

                val unseenHtmlText =
                    "<html><style type=\"text/css\">\n" +
                        "p {\n" +
                        "font-family:Arial, SF Compact Display, Helvetica, Helvetica Neue, SF Compact Display, sans-serif;\n" +
                        "line-height:120%;\n" +
                        "white-space:normal;\n" +
                        "}\n" +
                        " \n" +
                        ".titre {\n" +
                        "   \n" +
                        "font-weight:bold;\n" +
                        "display: block;\n" +
                        "}\n" +
                        ".texte {\n" +
                        "font-family:Arial, SF Compact Display, Helvetica, Helvetica Neue, SF Compact Display, sans-serif;\n" +
                        "line-height:120%;\n" +
                        "white-space:normal;\n" +
                        "}\n" +
                        "  </style><body>" +
                        onglet +
                        "</body></html>"

                // The map key becomes the tab title in upper case, using the device's default
                // locale.
                val storeOngletFragment =
                    OngletFicheStore(activity, title.uppercase(Locale.getDefault()), unseenHtmlText)
                view!!.findViewById<LinearLayout>(R.id.onglets)
                    .addView(storeOngletFragment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without a code in the arguments, magasin stays null and no tabs are shown.
            if (it.getString(ARG_Store_CODE) != null) {
                magasin = StoreRepository.getInstance(context).getStore(
                    it.getString(ARG_Store_CODE)
                )
            }
        }
    }
}
