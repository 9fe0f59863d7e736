/*
 * Shows one button that opens a web view for the contract item passed in. newInstance serializes
 * the item into the arguments and onCreate reads it back. onStart then sets the button's wording,
 * makes it visible and attaches a listener that builds the URL from url_plus_besoin_ligne and the
 * item's id.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import fr.allano.a360dataloader.objetjson.ContratsList
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity

class LigneResilierFragment : Fragment() {

    private var contratItem: ContratsList.Item? = null
    private val ARG_CONTRAT_ITEM = "ARG_ONTRAT_ITEM"

    companion object {
        @JvmStatic
        fun newInstance(currentContrat: ContratsList.Item): LigneResilierFragment {
            val fragment = LigneResilierFragment()
            val args = Bundle()
            // The key is an instance property, so it is read from the fragment being built before
            // its arguments are set.
            args.putSerializable(fragment.ARG_CONTRAT_ITEM, currentContrat)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null when the argument is missing or has another type, and a click
        // then passes an empty id.
        contratItem = arguments?.getSerializable(ARG_CONTRAT_ITEM) as? ContratsList.Item
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ligne_resilier, container, false)
    }

    /**
     * Runs each time the fragment starts, so the text, visibility and listener are set again every
     * time.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<Button>(R.id.button).text =
            Wording.getString("mes_lignes_plus_besoin_ma_ligne")
        requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.button).setOnClickListener {
            contratItem?.id.let { id ->
                WebviewActivity.showWebViewActivity(
                    activity,
                    Url360Utils.buildUrl(
                        "url_plus_besoin_ligne",
                        id ?: ""
                    ),
                    Wording.getString("mes_lignes_plus_besoin_ma_ligne")
                )
            }
        }
    }
}
