/*
 * Shows a searchable list of activity types and routes user input to a presenter found through the
 * service locator. setupViews puts a search component into the empty-state container and wires the
 * recycler view to a lazily created adapter. bindPresenter then attaches this view and collects
 * search suggestions, which are debounced and deduplicated before reaching the presenter as a name
 * filter. The presenter answers through showActivityTypes and onActivityTypeSelected. Most methods
 * catch and log exceptions rather than rethrow them.
 */
package com.zalbetia.mxo.internal.designtime.activitytype.ui

import activitytypes.ActivityTypeListAdapter
import activitytypes.ActivityTypeListPresenter
import activitytypes.ActivityTypeListView
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.activitytype.model.ActivityType
import app.convert.TokenValue
import app.ids.StringIds
import app.res.loggerForFragment
import app.ui.holders.ListScreen
import app.ui.holders.SingleChoiceScreen
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.ui.components.search.UiComponentSearch
import com.zalbetia.mxo.internal.ui.components.search.UiComponentSearchImpl
import com.zalbetia.mxo.internal.ui.mvp.UiViewBaseScopeFragment
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class ActivityTypeListScopeFragment : UiViewBaseScopeFragment<ActivityTypeListView, ActivityTypeListPresenter, ListScreen>(),
    ActivityTypeListView {

    /**
     * Null until setupViews assigns it; while null, bindPresenter skips collecting suggestions
     * through the safe calls, and showActivityTypes treats the query as empty.
     */
    private var search: UiComponentSearch<SingleChoiceScreen>? = null

    /**
     * Row clicks reach the presenter only if one is set; otherwise the null-safe call drops them.
     */
    private val adapter by lazy { ActivityTypeListAdapter { activityType -> presenter?.selectActivityType(activityType) } }

    /**
     * Only the adapter's selection changes here; the presenter is not called again.
     */
    override fun onActivityTypeSelected(activityType: ActivityType) {
        adapter.select(activityType)
    }

    override fun createBinding(context: Context): ListScreen {
        return ListScreen(context)
    }

    /**
     * Returns null when no locator instance exists, when the located object fails the as? cast, or
     * when the lookup throws, which is logged.
     */
    override fun createPresenter(): ActivityTypeListPresenter? {
        return try {
            ServiceLocator.instance?.let {
                it.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_ACTIVITY_TYPE_LIST_PRESENTER, false) as? ActivityTypeListPresenter
            }
        } catch (e: Exception) {
            loggerForFragment().error(e)

            null
        }
    }

    override fun setupViews(binding: ListScreen) {
        try {
            val searchComponent: UiComponentSearch<SingleChoiceScreen> = UiComponentSearchImpl()
            searchComponent.setHintRes(StringIds.search_history_limit)
            // Stored before the transaction runs, because commit() is asynchronous and
            // bindPresenter needs the component at once.
            search = searchComponent
            childFragmentManager.beginTransaction().apply {
                replace(binding.emptyStateId, searchComponent)
                commit()
            }

            binding.captionText?.apply {
                // The fallback text is used when the fragment has no context.
                text = this@ActivityTypeListScopeFragment.context?.getText(StringIds.loading) ?: "Loading..."
            }

            binding.recyclerView?.apply {
                // The caption text is passed as the list's empty view, and showActivityTypes later
                // rewrites it.
                setEmptyView(binding.captionText)
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
                // Qualified because inside apply, adapter would refer to the RecyclerView's own
                // property.
                adapter = this@ActivityTypeListScopeFragment.adapter
            }
        } catch (e: Exception) {
            loggerForFragment().error(e)
        }
    }

    override fun bindPresenter(presenter: ActivityTypeListPresenter) {
        try {
            presenter.attachView(this)

            scope.launch {
                try {
                    // Emits only after 300 ms without new input and then drops repeats. Example:
                    // typing "a" then "ab" quickly sends only "ab", and deleting and retyping the
                    // "b" within 300 ms sends nothing new.
                    search?.suggestions?.debounce(300.toDuration(DurationUnit.MILLISECONDS))?.distinctUntilChanged()?.collect {
                        // A null suggestion is passed on as null instead of being wrapped in
                        // TokenValue.
                        presenter.filterByName(it?.let { name -> TokenValue(name) })
                    }
                } catch (e: Exception) {
                    this@ActivityTypeListScopeFragment.loggerForFragment().error(e)
                }
            }
        } catch (e: Exception) {
            loggerForFragment().error(e)
        }
    }

    override fun showActivityTypes(activityTypes: List<ActivityType>) {
        try {
            screen?.captionText?.apply {
                // With no query the generic empty message is used, and with a query the no-match
                // message. The caption is set even when the list has items.
                text = if (search?.query.isNullOrEmpty()) {
                    this@ActivityTypeListScopeFragment.context?.getText(StringIds.empty_activity_types)
                } else {
                    this@ActivityTypeListScopeFragment.context?.getText(StringIds.no_matching_activity_types)
                }
            }

            adapter.submitList(activityTypes)
        } catch (e: Exception) {
            loggerForFragment().error(e)
        }
    }
}
