/*
 * Shows the insurance items linked to one contract as a horizontal list, or else an empty-state
 * panel whose button opens a web page. newInstance stores the contract id and a data URL in the
 * arguments, and onCreate reads them back. onActivityCreated, which runs after onCreateView has
 * inflated the layout, sets the wording, hides both the list and the panel, and then loads the URL
 * through AssuranceViewModel. The LiveData observer decides which view is shown: a non-empty
 * success fills the adapter with the items the view model matches to idContrat, while an empty
 * list or an error calls showNoAssurance.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity
import fr.allano.ecm.android.ecm.modules.extensions.Result
import fr.allano.ecm.android.ecm.modules.extensions.getToPx
import fr.allano.ecm.android.ecm.modules.extensions.setMargins
import fr.allano.ecm.android.ecm.modules.meslignes.adapter.AssuancesAdapter
import fr.allano.ecm.android.ecm.modules.meslignes.viewModel.AssuranceViewModel

@Suppress("NAME_SHADOWING")
class AssurancesFragment : Fragment() {

    private val viewModel: AssuranceViewModel by viewModels()
    /**
     * Assigned only inside the href and activity branch of onActivityCreated, and read only by the
     * observer set up in that same branch.
     */
    private lateinit var asssuancesAdapter: AssuancesAdapter
    private var href: String? = null
    /**
     * The argument keys are instance properties, so newInstance reaches them through the apply
     * receiver of the new fragment.
     */
    private val ID_CONTRAT = "id_contrat"
    private val URL = "URL"
    var idContrat = ""

    companion object {
        @JvmStatic
        fun newInstance(idContrat: String, url: String): AssurancesFragment {
            return AssurancesFragment().apply {
                arguments = bundleOf(ID_CONTRAT to idContrat, URL to url)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<TextView>(R.id.txt_assurance_app_nomad).text =
            Wording.getString("title_assurance_app_nomad")
        requireView().findViewById<TextView>(R.id.txt_body_assurance_app_nomad).text =
            Wording.getString("body_assurance_app_nomad")
        requireView().findViewById<Button>(R.id.btn_savoir_plus_no_assurance).text =
            Wording.getString("title_activity_savoir_plus_bbox")
        // Both views start hidden. If href is null or the fragment has no activity, nothing below
        // runs and they stay hidden.
        requireView().findViewById<RecyclerView>(R.id.list).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.container_no_assurance).visibility = View.GONE

        href?.let { url ->
            activity?.let { activity ->
                val recycler = requireView().findViewById<RecyclerView>(R.id.list)
                val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                recycler.layoutManager = linearLayoutManager
                val mDividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL)
                ContextCompat.getDrawable(requireActivity(), R.drawable.divider_item_horizontal)?.let {
                    mDividerItemDecoration.setDrawable(it)
                }

                requireView().findViewById<RecyclerView>(R.id.list)
                    .addItemDecoration(mDividerItemDecoration)

                asssuancesAdapter =
                    AssuancesAdapter(requireActivity())
                requireView().findViewById<RecyclerView>(R.id.list).adapter = asssuancesAdapter
                // Observing with viewLifecycleOwner ties the subscription to the view, so updates
                // stop once the view is destroyed. Results that are neither Success nor Error
                // change nothing.
                viewModel.getListResult(url).observe(viewLifecycleOwner) { res ->
                    if (res is Result.Success) {
                        val assurancesList = res.data
                        if (assurancesList.isNotEmpty() && assurancesList.size != 0) {
                            requireView().findViewById<LinearLayout>(R.id.container_no_assurance).visibility =
                                View.GONE
                            requireView().findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
                            val value = viewModel.getListAssuanceByIdContrat(this@AssurancesFragment.idContrat, res.data)
                            // With two or more matching items, the list gets margins of 8, 2, 8
                            // and 0, each converted by getToPx. A single item keeps the layout's
                            // own margins.
                            if (value?.size!! > 1)
                                requireView().findViewById<RecyclerView>(R.id.list).setMargins(8.getToPx(), 2.getToPx(), 8.getToPx(), 0)
                            asssuancesAdapter.setChange(value.filterNotNull())
                        } else {
                            showNoAssurance()
                        }
                    } else if (res is Result.Error) {
                        showNoAssurance()
                    }
                }
            }
        }
    }

    /**
     * Shows the empty state instead of the list, for an empty result as for a load error.
     */
    private fun showNoAssurance() {
        requireView().findViewById<LinearLayout>(R.id.container_no_assurance).visibility =
            View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.list).visibility = View.GONE

        // Setting the listener on each call replaces the previous one, and idContrat is read when
        // the button is clicked.
        requireView().findViewById<Button>(R.id.btn_savoir_plus_no_assurance).setOnClickListener {
            WebviewActivity.showWebViewActivity(
                this@AssurancesFragment.activity,
                Url360Utils.buildUrl("assurance_url", "1", idContrat),
                "Assurances"
            )
        }
        requireView().findViewById<Button>(R.id.btn_savoir_plus_no_assurance).text =
            Wording.getString("title_activity_savoir_plus_bbox")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onActivityCreated, so href and idContrat are already set when the
        // list is loaded. A missing URL argument leaves href null, and the list is then never
        // requested.
        idContrat = arguments?.getString(ID_CONTRAT) ?: ""
        href = arguments?.getString(URL)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_assurances, container, false)
    }
}
