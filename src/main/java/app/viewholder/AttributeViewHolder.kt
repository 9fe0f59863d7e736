package app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatRadioButton

/**
 * A customer attribute's row: the radio button that shows its name and type.
 */
internal class AttributeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val attributeView: TTFAppCompatRadioButton = view.findViewById(ViewIds.radioButton)
}
