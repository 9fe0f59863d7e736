/*
 * Shows a list of titled links as clickable cards, each opening its link in WebviewActivity. The
 * list is fixed at construction and is only read when binding.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ItemLinkCardBinding
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity

class DonationsLinkAdapter(private val items: ArrayList<DonationsLinkAdapter.Item>) : RecyclerView.Adapter<DonationsLinkAdapter.ViewHolder>() {

    /**
     * The link stays private, so opening it through openLink is the only use the card has for it.
     */
    data class Item(
            val title: String,
            private val link: String
    ) {
        fun openLink(context: Context) {
            WebviewActivity.showWebViewActivity(context, link, title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_link_card, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: ItemLinkCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DonationsLinkAdapter.Item) {
            binding.item = item
            // Uses the clicked view's context to start the web view with this item's link and
            // title.
            binding.root.setOnClickListener { item.openLink(it.context) }
            binding.executePendingBindings()
        }
    }
}
