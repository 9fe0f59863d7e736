/*
 * Lists stored login histories for one pager tab and returns the tapped entry to the host
 * activity. newInstance stores the tab index in the arguments. On each onStart the fragment
 * rebuilds the layout manager and creates a fresh, empty HistoryAdapter. It then drops the
 * observers on the previously observed query and observes the DAO query chosen by the index,
 * passing every emission to the adapter. A tap puts the LoginHistory into a result Intent under
 * "obj" and finishes the activity.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.allano.a360dataloader.amazon.AppDatabase
import fr.allano.a360dataloader.amazon.entities.LoginHistory
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.newlogin.adapters.HistoryAdapter
import fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.HistoryViewModel

class HistoryFragment : Fragment(), HistoryAdapter.ClickListener {

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: HistoryAdapter
    /**
     * Holds the query currently being observed, so that the next onStart can detach its observers
     * before subscribing again.
     */
    private var history: LiveData<*>? = null

    companion object {
        /**
         * onStart reads the index back from these arguments, which survive fragment recreation, to
         * pick its query.
         */
        fun newInstance(index: Int): HistoryFragment {
            val fragment = HistoryFragment()
            val args = Bundle().apply {
                putInt("index", index)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = ViewModelProviders.of(this).get(HistoryViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.history_fragment, container, false)
    }

    /**
     * The result is set with RESULT_OK before finish, so a caller waiting for a result receives
     * the chosen entry. When the fragment is detached, activity is null and neither call runs.
     */
    override fun onHistoryClick(history: LoginHistory) {
        Intent().apply {
            putExtra("obj", history)
        }.also { intent ->
            activity?.setResult(Activity.RESULT_OK, intent)
        }
        activity?.finish()
    }

    override fun onStart() {
        super.onStart()
        // Because this runs in onStart, the adapter is rebuilt each time the fragment becomes
        // visible, and the list stays empty until the LiveData delivers.
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.historyRecycler).layoutManager = linearLayoutManager
        adapter = HistoryAdapter(arrayListOf())
        adapter.clickListener = this
        requireView().findViewById<RecyclerView>(R.id.historyRecycler).adapter = adapter
        // Tab 0 lists credential logins, any other index lists token logins
        history?.removeObservers(this)
        // A missing key makes getInt return 0, which selects credentials. A null arguments bundle
        // makes the value null, which falls through to the token query.
        when (arguments?.getInt("index")) {
            0 -> {
                // With the fragment as owner, delivery follows its lifecycle. Each emission
                // replaces the adapter's contents, so an empty result clears the list.
                history = AppDatabase.getInstance(context).iLoginHistoryDao.getHistoryWithCredentiels().also { data -> data.observe(this, Observer {
                    adapter.addAll(it)
                }) }
            }
            else -> {

                history = AppDatabase.getInstance(context).iLoginHistoryDao.getHistoryWithToken().also { data -> data.observe(this, Observer {
                    adapter.addAll(it)
                }) }
            }
        }

    }

}
