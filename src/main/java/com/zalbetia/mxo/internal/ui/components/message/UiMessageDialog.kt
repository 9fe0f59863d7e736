/*
 * Dialog that reads its message config from its arguments and fills a form holder's views with it.
 * It reports button clicks to the parent fragment or activity listener and then closes itself. The
 * positive button is always shown with fallback text. The negative caption appears only when its
 * text is non-empty.
 */
package com.zalbetia.mxo.internal.ui.components.message

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.holders.FormHolder
import message.MessageClickListener as MessageListener
import app.ids.StringIds as MessageStrings
import app.convert.LazyUtils

internal class UiMessageDialog : DialogFragment() {
    private var binding: FormHolder? = null

    /**
     * Lazy so the arguments are read on first use, after they have been set; requireArguments
     * throws if there are none.
     */
    private val config by LazyUtils.createLazy {
        requireArguments().run {
            // From API 33 the typed getParcelable is used. Older versions fall back to untyped get
            // plus a safe cast, which yields null for a wrong type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(
                    BUNDLE_MESSAGE_KEY,
                    UiComponentMessageConfig::class.java
                )
            } else {
                @Suppress("DEPRECATION", "TooGenericExceptionCaught")
                get(BUNDLE_MESSAGE_KEY) as? UiComponentMessageConfig
            }
        }
    }

    private fun findListener(): MessageListener? {
        return parentFragment as? MessageListener ?: activity as? MessageListener
    }

    /**
     * The listener is notified before dismissing, so it runs while the dialog is still attached to
     * its parent.
     */
    private fun onPositiveClicked(view: View) {
        findListener()?.onMessagePositiveClick()
        dismiss()
    }

    private fun onNegativeClicked(view: View) {
        findListener()?.onMessageNegativeClick()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The holder is kept so onViewCreated can fill its views.
        return FormHolder(requireContext()).also {
            binding = it
        }.view
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window exists by then; this stretches it to full width
        // and sizes its height to content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // A null config or null text leaves the view as the holder created it.
            config?.messageText?.run {
                titleView?.text = this
            }

            config?.titleText?.run {
                headerView?.text = this
            }

            submitButton?.apply {
                var buttonText: CharSequence? = config?.positiveButtonConfig?.text
                // Null or empty positive text falls back to a string resource; if that lookup
                // throws, the literal "ok" is used.
                if (buttonText.isNullOrEmpty()) {
                    buttonText = @Suppress("TooGenericExceptionCaught") try {
                        getString(MessageStrings.defaultPositiveButtonText)
                    } catch (error: Throwable) {
                        """ok"""
                    }
                }
                text = buttonText
                setOnClickListener { onPositiveClicked(this) }
            }

            // Empty negative text is treated like no button: the caption keeps its visibility from
            // the holder and gets no click handler.
            config?.negativeButtonConfig?.text?.run {
                if (isNotEmpty()) {
                    captionView?.apply {
                        visibility = View.VISIBLE
                        // Inside apply, this is the caption view, so this@run is needed to reach
                        // the text string.
                        text = this@run
                        setOnClickListener { onNegativeClicked(this) }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Must match the key UiComponentMessage writes the config under.
         */
        private const val BUNDLE_MESSAGE_KEY = "config"
    }
}
