/*
 * Creates a screen binding when the fragment's view is built, passes it to subclasses each time
 * the fragment resumes, and drops it when the view is destroyed. Errors from createBinding or
 * onBindingReady are logged, not thrown. So a failed createBinding leaves the fragment with no
 * view.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalbetia.mxo.internal.ui.ScopeFragment
import app.ui.holders.BaseScreen
import app.res.LoggerProvider

/**
 * Bindable screen with an associated lifecycle.
 */
internal abstract class BindingScopeFragment<B : BaseScreen> : ScopeFragment() {

    protected var binding: B? = null
        private set

    protected abstract fun createBinding(context: Context): B

    protected open fun onBindingReady(binding: B) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return runCatching {
            val context = requireContext()
            binding = createBinding(context)
            // The non-null assertion holds because binding was assigned on the line before.
            binding!!.view
        }.getOrElse { error ->
            LoggerProvider.getLogger(this).error(error)
            null
        }
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            binding?.let { onBindingReady(it) }
        }.onFailure { error ->
            LoggerProvider.getLogger(this).error(error)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so subclasses can't reach a view that is being torn down; onResume
        // then skips onBindingReady until a new view is created.
        binding = null
        super.onDestroyView()
    }
}
