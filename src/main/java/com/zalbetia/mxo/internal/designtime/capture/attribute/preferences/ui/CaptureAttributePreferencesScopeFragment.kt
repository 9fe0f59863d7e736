/*
 * Shows preference keys as a list, tracks which one is selected and forwards user picks to a
 * presenter obtained from ServiceLocator. The presenter pushes new lists through
 * updateCaptureElementPreferenceList and selections through selectCaptureElementPreference, and
 * both hand their UI work to the main thread. The selectedEntry field is shared by the click
 * listeners, those presenter calls and the adapter's checked-state lambda. onBindingCreated wires
 * the lazily built adapter into the RecyclerView, and onPresenterCreated attaches this fragment as
 * the presenter's view. Failures in presenter lookup, attach or list setup are logged and
 * swallowed, and with no presenter a click only updates the local selection.
 */
package com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.ui

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureAttributePreferencesPresenter
import com.zalbetia.mxo.internal.ui.mvp.UiViewBaseScopeFragment
import app.ui.holders.ListHolder
import app.ids.ColorIds
import app.ids.StringIds
import app.list.ConfigItemViewHolder
import app.list.ConfigurableListAdapter
import app.res.loggerForFragment
import app.prefs2.PreferenceKey
import captureattributepreferences.CaptureAttributePreferencesPresenter
import captureattributepreferences.CaptureAttributePreferencesView
import app.phoneconfig.MainThreads

internal class CaptureAttributePreferencesScopeFragment : UiViewBaseScopeFragment<
    CaptureAttributePreferencesView,
    CaptureAttributePreferencesPresenter,
    ListHolder>(), CaptureAttributePreferencesView {

    /**
     * Null means no row is checked. The comparison uses equals, so a different key instance that
     * is equal to the selected one also shows as checked.
     */
    private var selectedEntry: PreferenceKey? = null

    private fun createAdapter(): ConfigurableListAdapter =
        ConfigurableListAdapter.Builder().apply {
            // SimplePreferenceKey items render as header rows, and every other key renders as a
            // checkable entry row.
            setItemType { preferenceItem ->
                when (preferenceItem) {
                    is PreferenceKey.SimplePreferenceKey -> ConfigurableListAdapter.ItemType.HEADER
                    else -> ConfigurableListAdapter.ItemType.ENTRY
                }
            }
            setHeaderConfig {
                // The emptiness check covers the whole formatted title, not just the key name, so
                // an empty name still produces the formatted title.
                setPrimaryText { preferenceItem ->
                    (getString(StringIds.preferenceHeaderTitle, (preferenceItem as PreferenceKey).name)).ifEmpty {
                        getString(StringIds.preferenceHeaderDefault)
                    }
                }
            }
            setEntryConfig {
                setPrimaryText { preferenceItem ->
                    (preferenceItem as PreferenceKey).name.ifEmpty {
                        getString(StringIds.preferenceEntryDefault)
                    }
                }
                // Header keys get no secondary line, and typed keys show their stringValue.
                setSecondaryText { preferenceItem ->
                    if (preferenceItem is PreferenceKey.SimplePreferenceKey) {
                        null
                    } else {
                        (preferenceItem as PreferenceKey).stringValue
                    }
                }
                // Computed when a row binds, by equality with selectedEntry; a selection change
                // must rebind rows already shown (the adapter does so after a click).
                setChecked { preferenceItem ->
                    preferenceItem == selectedEntry
                }
                // The selection is stored before the presenter is called, so it holds even when
                // getPresenterOrNull returns null.
                this.addClickListener { preferenceItem ->
                    selectedEntry = preferenceItem as PreferenceKey
                    getPresenterOrNull()?.onEntryClicked(preferenceItem as PreferenceKey)
                }
                // A long click behaves exactly like a plain click.
                this.addLongClickListener { preferenceItem ->
                    selectedEntry = preferenceItem as PreferenceKey
                    getPresenterOrNull()?.onEntryClicked(preferenceItem as PreferenceKey)
                }
                // This when has no else branch and returns a value, so it must cover every
                // PreferenceKey subtype. A new subtype needs a branch here.
                setRightFontIcon { preferenceItem ->
                    when (preferenceItem as PreferenceKey) {
                        is PreferenceKey.BoolKey -> ConfigItemViewHolder.Configuration.FontIcon(StringIds.fontIconBool, ColorIds.fontIconBool)
                        is PreferenceKey.NumericKey -> ConfigItemViewHolder.Configuration.FontIcon(StringIds.fontIconNumeric, ColorIds.fontIconNumeric)
                        is PreferenceKey.StringKey -> ConfigItemViewHolder.Configuration.FontIcon(StringIds.fontIconString, ColorIds.fontIconString)
                        is PreferenceKey.SimplePreferenceKey -> null
                    }
                }
            }
        }.build()

    /**
     * Built on first use, whether from onBindingCreated or from a presenter callback. Stable ids
     * are enabled before the adapter is attached to any RecyclerView.
     */
    private val adapter by lazy {
        createAdapter().apply {
            setHasStableIds(true)
        }
    }

    //region CaptureAttributePreferencesView

    /**
     * Marks [entryItem] as the selected preference entry.
     */
    override fun selectCaptureElementPreference(entryItem: PreferenceKey) {
        // The field is written on the caller's thread, and only the refresh is posted to the main
        // thread. notifyDataSetChanged rebinds every visible row, so setChecked is evaluated
        // again.
        selectedEntry = entryItem
        MainThreads.runOnMain {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows [entries] in the list on the main thread, or the empty view when there are none.
     */
    override fun updateCaptureElementPreferenceList(entries: List<PreferenceKey>) {
        MainThreads.runOnMain {
            // The binding is null when no view exists, and then only the list is submitted. For
            // example, an empty list hides the RecyclerView and shows titleText.
            getBindingOrNull()?.recyclerView?.apply {
                isVisible = entries.isNotEmpty()
            }
            getBindingOrNull()?.titleText?.apply {
                isVisible = entries.isEmpty()
            }
            adapter.submitList(entries)
        }
    }

    //endregion

    //region UiViewBaseScopeFragment
    override fun createPresenter(): CaptureAttributePreferencesPresenter? = try {
        // Any Throwable from the lookup is logged and turned into a null presenter.
        ServiceLocator.getInstance().getDesigntimeCaptureAttributePreferencesPresenter()
    } catch (t: Throwable) {
        loggerForFragment().error(t)
        null
    }

    override fun createBinding(context: Context) = ListHolder(context)

    override fun onBindingCreated(binding: ListHolder) {
        super.onBindingCreated(binding)
        try {
            binding.recyclerView?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                // The qualified this is needed because inside apply the name adapter would refer
                // to the RecyclerView's own property.
                adapter = this@CaptureAttributePreferencesScopeFragment.adapter
            }
        } catch (t: Throwable) {
            loggerForFragment().error(t)
        }
    }

    override fun onPresenterCreated(presenter: CaptureAttributePreferencesPresenter) {
        try {
            // Registers this fragment as the presenter's view. A failure is logged, and the
            // fragment stays without updates from the presenter.
            presenter.attach(this)
        } catch (t: Throwable) {
            loggerForFragment().error(t)
        }
    }

    //endregion
}
