package app.ui.holders

import android.content.Context
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import com.zalbetia.mxo.internal.ui.views.ThunderheadRecyclerView
import app.convert.LazyUtils.lazyOperation
import app.ids.LayoutIds
import app.ids.ViewIds

/**
 * Holds the views of a list screen.
 * Provides references to key views used for rendering and filtering the list.
 *
 * @param context The context used to inflate the layout resource.
 */
internal class ListScreen(context: Context) : BaseScreen(
    context = context,
    layoutRes = LayoutIds.list_screen
) {
    /**
     * Radio group used for filtering the list content.
     */
    val filterGroup by lazyOperation {
        // Only one radio button in the filter group can be checked at a time, so filters are
        // mutually exclusive.
        view.findViewById<RadioGroup>(ViewIds.list_filter_group)
    }

    /**
     * Caption text view of the list.
     */
    val captionText by lazyOperation {
        view.findViewById<AppCompatTextView>(ViewIds.list_caption)
    }

    /**
     * View ID of the layout shown when the list is empty.
     */
    val emptyStateId = ViewIds.list_empty_state

    /**
     * The RecyclerView used to present the list entries.
     */
    val recyclerView by lazyOperation {
        // Searched only under this screen's root. The empty-state view is exposed as emptyStateId
        // for callers to look up.
        view.findViewById<ThunderheadRecyclerView>(ViewIds.list_recycler_view)
    }
}
