package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatRadioButton

/**
 * A proposition's row: the radio button with its name, and the arrow that opens its children.
 */
internal class PropositionHolder(view: View) : RecyclerView.ViewHolder(view) {
    val label: TTFAppCompatRadioButton = view.findViewById(ViewIds.propositionLabel)
    val arrow: View = view.findViewById(ViewIds.propositionArrow)
}
