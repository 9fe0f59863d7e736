/*
 * Holds the thunderhead_list screen and exposes its action button, its custom recycler view and
 * its subtitle, each found by id through the lazyOperation delegate.
 */
package app.ui.holders

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import app.ids.LayoutIds
import app.ids.ViewIds
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatButton
import com.zalbetia.mxo.internal.ui.views.ThunderheadRecyclerView
import app.convert.LazyUtils.lazyOperation

internal class ThunderheadListHolder(context: Context) : BaseScreen(context, LayoutIds.thunderhead_list) {

    val actionButton: TTFAppCompatButton by lazyOperation { view.findViewById(ViewIds.thunderhead_list_action_button) }
    val listView: ThunderheadRecyclerView by lazyOperation { view.findViewById(ViewIds.thunderhead_list_view) }
    val subtitleView: AppCompatTextView by lazyOperation { view.findViewById(ViewIds.thunderhead_list_subtitle) }

    /**
     * No view lookup happens here, because this is just the placeholder id constant.
     */
    val placeholderId: Int = ViewIds.thunderhead_list_placeholder
}
