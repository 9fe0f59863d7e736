package com.zalbetia.mxo.internal.designtime.propositions.propositionslist.ui

import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.braveto.ElveLorAdapter
import app.customer.ElveLor
import app.ids.StringIds
import app.res.loggerForFragment
import app.ui.holders.ListScreen
import app.ui.holders.SingleChoiceScreen
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.ui.components.search.UiComponentSearch
import com.zalbetia.mxo.internal.ui.components.search.UiComponentSearchImpl
import com.zalbetia.mxo.internal.ui.mvp.UiViewBaseScopeFragment
import data.callback.DataSink
import data.callback.PropositionAdapter
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import propositionlist.PropositionListPresenter
import propositions2.Proposition
import kotlin.time.Duration.Companion.milliseconds

/**
 * The admin mode's proposition list, where a capture activity's proposition (or a customer
 * attribute) is chosen: the propositions first, then the attributes, filtered by the search text.
 * A proposition's arrow opens its children; the level left is handed to the presenter, which
 * shows it again on back.
 */
internal class PropositionListScopeFragment :
    UiViewBaseScopeFragment<DataSink, PropositionListPresenter, ListScreen>(),
    DataSink {

    private var search: UiComponentSearch<SingleChoiceScreen>? = null

    private val propositionAdapter by lazy {
        PropositionAdapter({ presenter?.showLocation(it) }, ::openChildren)
    }

    private val attributeAdapter by lazy {
        ElveLorAdapter(requireContext(), false) { presenter?.showPoi(it) }
    }

    override fun createBinding(context: Context) = ListScreen(context)

    override fun createPresenter(): PropositionListPresenter? =
        try {
            ServiceLocator.instance?.locate(
                ServiceLocatorKeyDesignTime.DESIGNTIME_PROPOSITION_LIST_PRESENTER,
                false,
            ) as? PropositionListPresenter
        } catch (e: Exception) {
            loggerForFragment().error(e)
            null
        }

    override fun setupViews(binding: ListScreen) {
        try {
            val searchComponent = UiComponentSearchImpl()
            search = searchComponent
            childFragmentManager.beginTransaction().apply {
                replace(binding.emptyStateId, searchComponent)
                commit()
            }

            binding.captionText?.text = context?.getText(StringIds.loading)

            binding.recyclerView?.apply {
                setEmptyView(binding.captionText)
                layoutManager = LinearLayoutManager(requireContext())
                adapter = ConcatAdapter(propositionAdapter, attributeAdapter)
            }
        } catch (e: Exception) {
            loggerForFragment().error(e)
        }
    }

    @OptIn(FlowPreview::class)
    override fun bindPresenter(presenter: PropositionListPresenter) {
        try {
            presenter.attachView(this)

            scope.launch {
                try {
                    search?.suggestions?.debounce(300.milliseconds)?.distinctUntilChanged()?.collect {
                        presenter.setSearchText(it)
                    }
                } catch (e: Exception) {
                    this@PropositionListScopeFragment.loggerForFragment().error(e)
                }
            }
        } catch (e: Exception) {
            loggerForFragment().error(e)
        }
    }

    private fun openChildren(proposition: Proposition) {
        presenter?.addProposition(propositionAdapter.getPropositions())
        propositionAdapter.setPropositions(proposition.children)
    }

    override fun showAttributes(attributes: List<ElveLor>) {
        attributeAdapter.setAttributes(attributes)
    }

    override fun showElveLor(attribute: ElveLor) {
        attributeAdapter.setSelectedAttribute(attribute)
    }

    override fun showFilteredPropositions(propositions: List<Proposition>) {
        propositionAdapter.setPropositions(propositions)
    }

    override fun showProposition(proposition: Proposition) {
        propositionAdapter.setSelectedProposition(proposition)
    }

    override fun showPendingPropositions(propositions: List<Proposition>) {
        propositionAdapter.setPropositions(propositions)
    }
}
