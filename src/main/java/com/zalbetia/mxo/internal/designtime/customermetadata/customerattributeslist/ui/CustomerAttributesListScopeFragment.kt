/*
 * Shows a searchable list of ElveLor entries and passes user input to a
 * CustomerAttributesListPresenter fetched from ServiceLocator. setupViews builds the search
 * component, puts it in the placeholder, and wires up the list adapter and the clear button.
 * bindPresenter attaches this view and starts two coroutines: one turns debounced search
 * suggestions into name filters, the other turns search results into type filters. The presenter
 * sends lists and selections back through setCustomerAttributes and setSelectedElveLor. Most steps
 * catch and log exceptions instead of throwing them.
 */
package com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.attributes.TokenKind
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.ui.components.search.UiComponentSearch
import com.zalbetia.mxo.internal.ui.components.search.UiComponentSearchImpl
import com.zalbetia.mxo.internal.ui.mvp.UiViewBaseScopeFragment
import common.logger
import app.customer.ElveLor
import app.braveto.ElveLorAdapter
import app.braveto.CustomerAttributesListPresenter
import customerattributes.CustomerAttributesListView
import app.convert.TokenValue as NameFilter
import app.ui.holders.SingleChoiceScreen
import app.ui.holders.ThunderheadListHolder
import app.ids.StringIds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

internal class CustomerAttributesListScopeFragment :
    UiViewBaseScopeFragment<
        CustomerAttributesListView,
        CustomerAttributesListPresenter,
        ThunderheadListHolder,
        >(),
    CustomerAttributesListView {

    /**
     * Created lazily because requireContext throws before the fragment is attached; tapping an
     * item passes it to the presenter, and nothing happens while no presenter is bound.
     */
    private val adapter by lazy {
        ElveLorAdapter(
            requireContext(),
            true,
        ) { presenter?.selectAttribute(it) }
    }

    private var searchComponent: UiComponentSearch<SingleChoiceScreen>? = null

    override fun setSelectedElveLor(elveLor: ElveLor) {
        adapter.setSelectedAttribute(elveLor)
    }

    override fun setCustomerAttributes(customerAttributes: List<ElveLor>) {
        try {
            // The subtitle is also the list's empty view, so this text shows only when the list is
            // empty. A query such as "ab" gives the no-matching text, and a null or empty query
            // gives the no-attributes text.
            screen?.subtitleView?.setText(
                when (!searchComponent?.query.isNullOrEmpty()) {
                    true -> context?.getText(StringIds.noMatchingAttributes)
                    false -> context?.getText(StringIds.noAttributes)
                },
            )
            adapter.setAttributes(customerAttributes)
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    override fun createBinding(context: Context) = ThunderheadListHolder(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    /**
     * Yields null when no locator exists, when the located object is not this presenter type, or
     * when the lookup throws.
     */
    override fun createPresenter(): CustomerAttributesListPresenter? =
        try {
            val serviceLocator = ServiceLocator.instance
            serviceLocator?.locate(
                ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTES_LIST_PRESENTER,
                false,
            ) as? CustomerAttributesListPresenter
        } catch (e: Exception) {
            logger.error(e)
            null
        }

    override fun setupViews(binding: ThunderheadListHolder) {
        try {
            searchComponent = UiComponentSearchImpl().apply {
                setHintRes(StringIds.searchLabel)
                // Types are offered as lowercase constant names; the results collector uppercases
                // them again so that TokenKind.valueOf can match them.
                setSearchTypes(TokenKind.values().map { it.name.lowercase() })
            }

            searchComponent?.also {
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(binding.placeholderId, it)
                transaction.commit()
            }

            // The literal fallback covers a detached fragment whose context is null.
            binding.subtitleView?.setText(context?.getText(StringIds.loading) ?: "Loading...")

            binding.listView?.apply {
                setEmptyView(binding.subtitleView)
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@CustomerAttributesListScopeFragment.adapter
            }

            binding.actionButton?.apply {
                isAllCaps = false
                setOnClickListener(::onClearButtonClick)
            }
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    private fun onClearButtonClick(view: View) {
        try {
            // Resets the search UI before dropping the presenter's name and type filters.
            searchComponent?.clearResults()
            presenter?.clearFilters()
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    @OptIn(FlowPreview::class)
    override fun bindPresenter(presenter: CustomerAttributesListPresenter) {
        try {
            presenter.attachView(this)

            // searchComponent must already be set by setupViews; if it is null, the chain yields
            // null and this coroutine ends without collecting anything.
            scope.launch {
                try {
                    // Only the last value after 300 ms of quiet passes through, and repeated
                    // values are dropped. Inputs at 0, 100 and 200 ms send only the third, at 500
                    // ms. A null suggestion sends a null filter.
                    searchComponent?.suggestions
                        ?.debounce(300.milliseconds)
                        ?.distinctUntilChanged()
                        ?.collect {
                            presenter.filterByName(it?.let { name -> NameFilter(name) })
                        }
                } catch (e: Exception) {
                    // The outer try cannot catch failures inside launched coroutines, so each
                    // collector logs its own.
                    this@CustomerAttributesListScopeFragment.logger.error(e)
                }
            }

            scope.launch {
                try {
                    searchComponent?.searchResults
                        ?.debounce(300.milliseconds)
                        ?.distinctUntilChanged()
                        ?.collect {
                            // valueOf throws for text matching no constant; that text gives a
                            // null type and the collector keeps running.
                            val tokenType = it?.value?.uppercase()?.let { runCatching { TokenKind.valueOf(it) }.getOrNull() }
                            // Text that names no type leaves the current type filter unchanged.
                            if (tokenType != null) {
                                presenter.filterByType(tokenType)
                            }
                        }
                } catch (e: Exception) {
                    this@CustomerAttributesListScopeFragment.logger.error(e)
                }
            }
        } catch (e: Exception) {
            logger.error(e)
        }
    }
}
