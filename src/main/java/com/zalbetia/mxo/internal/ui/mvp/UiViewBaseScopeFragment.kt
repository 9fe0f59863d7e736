package com.zalbetia.mxo.internal.ui.mvp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.LoggerProvider
import app.ui.holders.BaseScreen
import com.zalbetia.mxo.internal.ui.ScopeFragment

/**
 * The admin screens' base: builds the screen's binding [B] when the view is created, then looks up
 * its presenter [P] and hands it to the screen, which attaches itself as the presenter's view [V].
 * The screens override the hooks under several names; each hook's default calls its other names.
 */
internal abstract class UiViewBaseScopeFragment<V, P : Any, B : BaseScreen> : ScopeFragment() {

    private var binding: B? = null

    protected var presenter: P? = null
        private set

    protected val screen: B?
        get() = binding

    fun getBindingOrNull(): B? = binding

    fun getPresenterOrNull(): P? = presenter

    protected open fun createBinding(context: Context): B = createView(context)

    protected open fun createView(context: Context): B =
        throw IllegalStateException("${javaClass.simpleName} creates no binding")

    protected open fun createPresenter(): P? = loadPresenter()

    protected open fun loadPresenter(): P? = null

    protected open fun onBindingCreated(binding: B) {
        setupViews(binding)
    }

    protected open fun setupViews(binding: B) = setupBinding(binding)

    protected open fun setupBinding(binding: B) {}

    protected open fun onPresenterAttached(presenter: P) = bindPresenter(presenter)

    protected open fun bindPresenter(presenter: P) = attachPresenter(presenter)

    protected open fun attachPresenter(presenter: P) = onPresenterCreated(presenter)

    protected open fun onPresenterCreated(presenter: P) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A failing binding is logged and leaves the fragment without a view.
        return runCatching {
            createBinding(requireContext()).also {
                binding = it
                onBindingCreated(it)
            }.view
        }.getOrElse { error ->
            LoggerProvider.getLogger(this).error(error)
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = createPresenter()
        presenter?.let { onPresenterAttached(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter = null
        binding = null
    }
}
