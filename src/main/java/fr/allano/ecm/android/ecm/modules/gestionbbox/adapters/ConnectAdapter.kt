package fr.allano.ecm.android.ecm.modules.gestionbbox.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.allano.ecm.android.R

/**
 * The steps of the label scan: an illustration and its text each, in the rows of the Bbox items.
 */
class ConnectAdapter(private val items: List<Item>) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bbox, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.image.setImageResource(items[position].image)
        holder.title.text = items[position].title
    }

    override fun getItemCount(): Int = items.size
}
