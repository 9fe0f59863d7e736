/*
 * Shows the guidance screen that precedes a bbox label scan. It lists illustrated steps whose
 * texts come from Wording, and its scan button reports to the host activity through
 * OnConnectInteraction. The host is captured in onAttach and released in onDetach. A page-tracking
 * call is made in onCreate.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.extensions.wording
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.OnConnectInteraction
import fr.allano.ecm.android.ecm.modules.gestionbbox.adapters.ConnectAdapter
import fr.allano.ecm.android.ecm.modules.gestionbbox.adapters.Item

class BboxConnectInfoFragment : BboxBaseFragment() {

    /**
     * Set in onAttach and cleared in onDetach, so a click after detach does nothing.
     */
    private var listener: OnConnectInteraction? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This is done here rather than in onCreateView because requireView() needs the inflated
        // view. The list always has three steps; a fourth is added only when the flag below is on.
        requireView().findViewById<RecyclerView>(R.id.items).adapter = ConnectAdapter(ArrayList<Item>().also {
            it.add(Item(R.drawable.illu_tel_wifi_connexion_bbox, Wording.getString("activity_bbox_connect_info_1")))
            it.add(Item(R.drawable.illu_tel_appareil_photo_connexion_bbox, Wording.getString("activity_bbox_connect_info_2")))
            it.add(Item(R.drawable.illu_mdp_wifi_connexion_bbox, Wording.getString("activity_bbox_connect_info_3")))
            // Controls the optional fourth guidance step.
            if (Wording.`is`("flag_activer_compagnon_scan_etiquette_eole")) {
                it.add(Item(R.drawable.illu_eole_connexion_bbox, Wording.getString("activity_bbox_connect_info_4")))
            }
        })

        requireView().findViewById<Button>(R.id.scanner).wording("activity_bbox_connect_scan")
        requireView().findViewById<Button>(R.id.scanner).setOnClickListener {
            // The scan itself is started by the host activity, not by this fragment.
            listener?.onScan()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnConnectInteraction) {
            listener = context
        } else {
            // Hosts that do not implement OnConnectInteraction are rejected as soon as the
            // fragment is attached.
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate also runs when the fragment is recreated, for example after a configuration
        // change, so the page is tracked again each time.
        CommanderUtils.page(context, "tag_scan_etiquette_accompagnement", "Scan_etiquette_accompagnement");
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_bbox_connect_info, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Takes no arguments; the screen depends only on Wording values.
         */
        fun newInstance() = BboxConnectInfoFragment()
    }
}
