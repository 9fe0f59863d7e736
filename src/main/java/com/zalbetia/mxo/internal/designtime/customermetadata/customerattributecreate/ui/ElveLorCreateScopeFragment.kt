/*
 * Lists three customer attribute kinds (boolean, numeric and symbolic) in a RecyclerView and sends
 * each edit to the presenter. The adapter is built lazily and given three ElveLor entries. Their
 * names come from string resources, normalized through TokenValue. The presenter comes from the
 * ServiceLocator, and the fragment asks for options menu callbacks. Like the other overrides,
 * setup and attach log their exceptions instead of throwing them.
 */
package com.zalbetia.mxo.internal.designtime.customermetadata.customerattributecreate.ui

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.session.presenter.ElveLorCreatePresenter
import app.session.presenter.ElveLorCreateView
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.ui.mvp.UiViewBaseScopeFragment
import app.convert.TokenValue
import app.customer.AttributeType
import app.customer.ElveLor
import app.braveto.ElveLorAdapter
import app.ui.holders.RecyclerHolder
import app.ids.StringIds
import app.res.loggerForFragment as loggerForContext

/**
 * A [ElveLorCreateScopeFragment], our [ElveLorCreateView] that displays
 * the boolean, numeric and symbolic customer attributes that can be created.  Backed by
 * [ElveLorCreatePresenter].
 */
internal class ElveLorCreateScopeFragment :
    UiViewBaseScopeFragment<ElveLorCreateView, ElveLorCreatePresenter, RecyclerHolder>(),
    ElveLorCreateView {

    // [ElveLorAdapter] that handles interaction with customer
    // attribute controls.

    private val adapter by lazy {
        // Built lazily, so `requireContext` and `getString` first run when `setupBinding` reads
        // `adapter`, after the fragment is attached. The callback reads `presenter` on every
        // change, so a change is dropped while the presenter is null.
        ElveLorAdapter(
            requireContext(), true, { presenter?.onFieldChanged(it) }
        ).apply {
            // The list order sets the row order: boolean, then numeric, then symbolic.
            setAttributes(
                listOf(
                    ElveLor(
                        name = TokenValue.normalize(getString(StringIds.booleanAttributeName)).value,
                        type = AttributeType.BOOLEAN
                    ),
                    ElveLor(
                        name = TokenValue.normalize(getString(StringIds.numericAttributeName)).value,
                        type = AttributeType.NUMERIC
                    ),
                    ElveLor(
                        name = TokenValue.normalize(getString(StringIds.symbolicAttributeName)).value,
                        type = AttributeType.SYMBOLIC
                    )
                )
            )
        }
    }

    override fun createBinding(context: Context): RecyclerHolder {
        return RecyclerHolder(context)
    }

    override fun createPresenter(): ElveLorCreatePresenter? {
        return try {
            // Failed lookups give null, as in the other fragment, but this catch takes only
            // Exception.
            ServiceLocator.getInstance()?.locate(
                ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTES_CREATE_PRESENTER,
                false
            ) as? ElveLorCreatePresenter
        } catch (e: Exception) {
            loggerForContext().error(e)
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment receives no options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun setupBinding(binding: RecyclerHolder) {
        super.setupBinding(binding)
        try {
            binding.recyclerView?.also {
                // A vertical linear list; the next line is the first read of `adapter`, so it
                // builds the adapter here.
                it.layoutManager = LinearLayoutManager(requireContext())
                it.adapter = adapter
            }
        } catch (e: Exception) {
            loggerForContext().error(e)
        }
    }

    override fun attachPresenter(presenter: ElveLorCreatePresenter) {
        // The base class handles the presenter first, and only then is this view attached to it.
        super.attachPresenter(presenter)
        try {
            presenter.attachView(this)
        } catch (e: Exception) {
            loggerForContext().error(e)
        }
    }
}
