/*
 * Holds the list screen, giving callers its title text and its RecyclerView. Both are found by id
 * through the lazyOperation delegate.
 */
package app.ui.holders

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import app.convert.LazyUtils.lazyOperation

internal class ListHolder(context: Context) : BaseScreen(context, LayoutIds.list) {

    val titleText: AppCompatTextView by lazyOperation { view.findViewById(ViewIds.list_title) }

    val recyclerView: RecyclerView by lazyOperation { view.findViewById(ViewIds.list_recycler_view) }

}
