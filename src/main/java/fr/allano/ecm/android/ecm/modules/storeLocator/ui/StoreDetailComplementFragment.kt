/*
 * Shows the description tab of a store detail. newInstance puts the store code in the fragment
 * arguments, and onCreate reads it and loads the store from the repository. onViewCreated then
 * asks the view model for extra store info. onStart shows a link to the public accessibility
 * register when the store has one. Both steps only act when onCreate found a store. A click on the
 * link is handed to the view model with the host activity, the link target and the loader view.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store
import fr.allano.ecm.android.ecm.modules.storeLocator.viewModel.StoreComplementViewModel

/**
 * fragment détail magasin: onglet description
 */
class StoreDetailComplementFragment : Fragment() {
    private var magasin: Store? = null
    /**
     * Key under which newInstance writes and onCreate reads the store code. It is an instance
     * property, so newInstance reads it from the fragment it has just built.
     */
    val ARG_Store_CODE = "ARG_Store_CODE"
    internal val viewModel: StoreComplementViewModel by viewModels()




    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = arguments
        if (bundle != null && bundle.getString(ARG_Store_CODE) != null) {
            val reopsitory = StoreRepository.getInstance(context)
            magasin = reopsitory.getStore(bundle.getString(ARG_Store_CODE));
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_detail_complement, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (magasin != null) {
            if (magasin!!.code != null && activity != null) {
                // The store code must be set and the fragment attached to an activity before the
                // info request is made.
                val liveData = viewModel.getInfoFromLamda(magasin!!.code)
                // The fragment view is the lifecycle owner, so this observer is removed with the
                // fragment view.
                liveData.observe(viewLifecycleOwner, {
                    if (it.response != null && it.response!!.isError) {
                    }
                    // The answer is only logged here; null parts of the payload print as "null".
                    EcmLog.i("LAMDAINFOCOMMERCIAL", " it ${it.response?.payLoad?.name}")
                })
            }
        }
    }

    /**
     * The link is set up in onStart rather than onViewCreated, so it is set again each time the
     * fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()
        if (magasin != null) {
            if (magasin!!.voirRegistreAccessibilite != null) {
                requireView().findViewById<TextView>(R.id.txt_registre).text = Wording.getString("store_voir_registre_public", "Voir le registre public d\u2019accessibilité")
                requireView().findViewById<TextView>(R.id.txt_registre).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_registre).setOnClickListener {
                    run {
                        val hostActivity = activity
                        if (hostActivity != null) {
                            // If href is null, toString() passes the text "null" rather than a
                            // null value.
                            viewModel.onClickRegister(hostActivity , magasin!!.voirRegistreAccessibilite?.href.toString(), requireView().findViewById(R.id.loader) , true)
                        }
                    }
                }

            }

        }

    }



    companion object {
        /**
         * Storing the code in the arguments bundle lets the framework restore it when it recreates
         * the fragment.
         */
        fun newInstance(storeCode: String): StoreDetailComplementFragment {
            val fragment = StoreDetailComplementFragment()
            val args = bundleOf(fragment.ARG_Store_CODE to storeCode)
            fragment.arguments = args
            return fragment
        }
    }
}
