/*
 * Holds the recycler screen and exposes its single RecyclerView, which is found by id through the
 * lazyOperation delegate.
 */
package app.ui.holders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import app.convert.LazyUtils.lazyOperation

internal class RecyclerHolder(context: Context) : BaseScreen(context, LayoutIds.recycler) {

    val recyclerView: RecyclerView by lazyOperation { view.findViewById(ViewIds.recycler_list) }
}
