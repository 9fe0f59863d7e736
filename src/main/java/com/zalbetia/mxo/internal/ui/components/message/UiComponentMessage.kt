/*
 * Opens a message dialog built from a configuration block and forwards its button clicks to
 * whichever parent fragment, or else activity, implements the listener. The config is placed in
 * the dialog's arguments under a shared key, so it is parcelled along with the fragment.
 */
package com.zalbetia.mxo.internal.ui.components.message

import android.os.Bundle
import androidx.fragment.app.Fragment
import message.MessageClickListener as MessageListener
import app.res.LoggerProvider
import app.convert.Destroyable

internal abstract class UiComponentMessage protected constructor() : Fragment(), Destroyable, MessageListener {

    /**
     * Only the most recently shown dialog is tracked; destroy dismisses that one and forgets it.
     */
    private var dialog: UiMessageDialog? = null

    override fun destroy() {
        runCatching {
            dialog?.dismiss()
            dialog = null
        }.onFailure { error ->
            LoggerProvider.getLogger(this).error(error)
        }
    }

    private fun findListener(): MessageListener? {
        // The parent fragment wins over the activity; if neither implements the listener, the
        // click is dropped.
        return parentFragment as? MessageListener ?: activity as? MessageListener
    }

    override fun onMessagePositiveClick() {
        findListener()?.onMessagePositiveClick()
    }

    override fun onMessageNegativeClick() {
        findListener()?.onMessageNegativeClick()
    }

    open fun showMessage(block: UiComponentMessageConfig.() -> Unit) {
        val dialog = UiMessageDialog()
        dialog.arguments = Bundle().apply {
            val config = UiComponentMessageConfig()
            // The caller's block runs on a fresh config before it is parcelled, so later changes
            // to that config don't reach the dialog.
            block(config)
            putParcelable(BUNDLE_MESSAGE_KEY, config)
        }
        this.dialog = dialog
        dialog.show(childFragmentManager, "message")
    }

    companion object {
        /**
         * Must match the key UiMessageDialog reads its config from.
         */
        private const val BUNDLE_MESSAGE_KEY = "config"
    }
}
