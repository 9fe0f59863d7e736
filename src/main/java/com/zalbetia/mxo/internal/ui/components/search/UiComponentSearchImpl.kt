/*
 * Search component built on a SingleChoiceScreen binding. It offers a text input whose changes
 * feed a suggestions flow, an optional row of radio buttons for search types, and a title text
 * that clears the query when clicked. Search types must be set before onBindingReady for their
 * buttons to be built. The hint is read when the binding is created and is reapplied later only
 * while the fragment is added. Every flow falls back to an empty flow when no binding exists.
 */
package com.zalbetia.mxo.internal.ui.components.search

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import app.errors.ErrorCode
import app.logging3.Logger2 as Logger
import app.res.ContentDescription
import app.ids.StringIds as MessageStrings
import app.res.checkedFlow
import app.res.clickFlow
import res.TextChangeFlow
import res.ThemeResources
import app.res.getDimensionByName
import app.res.hideKeyboard
import app.ui.holders.SingleChoiceScreen
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatRadioButton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import localization.Localization

internal class UiComponentSearchImpl: UiComponentSearch<SingleChoiceScreen>() {

    /**
     * Null until setSearchTypes is called; bindView builds the option buttons only if this is set
     * by then.
     */
    private var searchTypes: List<String>? = null
    private var hintRes: Int = MessageStrings.searchLabel

    /**
     * Recomputed on each read from the current binding; reading it before a binding exists gives a
     * flow that completes without emitting.
     */
    private val clearClickFlow: Flow<Unit>
        get() {
            return binding?.titleText?.let {
                it.clickFlow()
            } ?: emptyFlow()
        }

    /**
     * Only removes focus from the input, which fires the focus listener that hides the keyboard;
     * the entered text stays.
     */
    override fun clearResults() {
        binding?.inputField?.clearFocus()
    }

    override fun getQuery(): String {
        // Empty string when there is no binding or no input field.
        return binding?.inputField?.text?.toString() ?: ""
    }

    /**
     * Driven by the option group's checked state; each button built in onBindingReady carries its
     * raw type label as content description.
     */
    override fun getSearchResults(): Flow<ContentDescription?> {
        return binding?.optionGroup?.let {
            it.checkedFlow()
        } ?: emptyFlow()
    }

    override fun getSuggestions(): Flow<String> {
        return binding?.inputField?.let {
            callbackFlow(TextChangeFlow(it))
        } ?: emptyFlow()
    }

    override fun setSearchTypes(types: List<String>) {
        searchTypes = types
    }

    fun getHintRes(): Int {
        return hintRes
    }

    override fun setHintRes(hintResId: Int) {
        hintRes = hintResId

        // isAdded guards getString, which needs an attached context; before that, createBinding
        // picks up the stored value.
        if (isAdded) {
            binding?.inputField?.hint = getString(hintRes)
        }
    }

    override fun createBinding(context: Context): SingleChoiceScreen {
        return SingleChoiceScreen(context).apply {
            inputField?.hint = getString(getHintRes())
        }
    }

    override fun onBindingReady(binding: SingleChoiceScreen) {
        super.onBindingReady(binding)

        binding.inputField?.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                context?.hideKeyboard(view)
            }
        }

        searchTypes?.let { types ->
            binding.optionGroup.visibility = View.VISIBLE

            val services = ServiceLocator.instance
            // A missing localization service is logged through the logger service, or through a
            // no-op logger if that is absent too, and labels fall back to empty text; with no
            // locator at all, localization is null and nothing is logged.
            val localization: Localization? = services?.let { locator ->
                locator.locate(ServiceLocatorKeyCommon.COMMON_LOCALIZATION) as? Localization ?: run {
                    val logger: Logger =
                        locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
                    logger.log(ErrorCode.ERROR_SERVICE_NOT_FOUND, null, Localization::class.simpleName)
                    null
                }
            }

            val firstTheme = ContextThemeWrapper(context, ThemeResources.radioButtonFirst)
            val middleTheme = ContextThemeWrapper(context, ThemeResources.radioButtonMiddle)
            val lastTheme = ContextThemeWrapper(context, ThemeResources.radioButtonLast)

            // Example: for three types, index 0 takes the first theme, 2 the last and 1 the
            // middle; with a single type, index 0 matches first and takes the first theme.
            types.forEachIndexed { index, label ->
                val theme = when (index) {
                    0 -> firstTheme
                    types.size - 1 -> lastTheme
                    else -> middleTheme
                }

                TTFAppCompatRadioButton(theme, null, 0).apply {
                    // The button is added to the group first so layoutParams is non-null when its
                    // height is set; the next assignment then replaces those params with a
                    // zero-width, equal-weight layout.
                    binding.optionGroup.addView(this)
                    text = localization?.get("th_icon_$label").orEmpty()
                    // Falls back to 6.0f when the lookup yields null, including when the fragment
                    // has no context.
                    textSize = this@UiComponentSearchImpl.context?.getDimensionByName("th_icon_$label") ?: 6.0f
                    id = View.generateViewId()
                    contentDescription = label
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)

                    // Only the first option starts checked and bold.
                    if (index == 0) {
                        isChecked = true
                        setTypeface(Typeface.DEFAULT_BOLD)
                    }
                }
            }
        }

        // The two collectors run as sibling coroutines in scope, each collecting independently.
        scope.launch {
            launch {
                // The 100 ms debounce makes a quick burst of clicks clear the field once.
                clearClickFlow
                .debounce(100.milliseconds)
                .collect {
                    setQueryText("")
                }
            }

            launch {
                // The title text shows only while the debounced, deduplicated query is non-empty,
                // so the clear control appears only when there is text to clear.
                getSuggestions()
                .debounce(100.milliseconds)
                .distinctUntilChanged()
                .collect { query: String? ->
                    binding.titleText?.visibility = if (query.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Replaces the input text; has no effect without a binding.
     */
    fun setQueryText(value: String) {
        binding?.inputField?.setText(value)
    }

    override fun destroy() {
    }
}
