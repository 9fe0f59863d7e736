/*
 * Shows search result cards in a RecyclerView, and each card opens a web view when tapped.
 * setItems caps the list, appends a closing "tout voir" card and refreshes the whole list.
 * getItemViewType maps each item's typeId to a view type, and onCreateViewHolder picks the holder
 * class from that type. onBindViewHolder binds only when the view type and the holder class agree.
 */
package fr.allano.ecm.android.ecm.modules.home.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.databinding.ItemSearchToutVoirBinding
import fr.allano.ecm.android.databinding.ItemSearchandizingBinding
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity
import fr.allano.ecm.android.ecm.modules.home.model.Searchandizing
import fr.allano.ecm.android.ecm.modules.home.utils.getNameSearchandizing
import fr.allano.ecm.android.ecm.modules.home.utils.getUrlSearchanDizing
import fr.allano.ecm.android.ecm.modules.home.utils.setVoirTout

class SearchanDizinAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var item: List<Searchandizing> = mutableListOf()
    private val TYPE_ID_PHONE = 1
    private val TYPE_ID_TOUT_VOIR = 2

    override fun getItemCount(): Int {
        return item.size
    }

    /**
     * Any typeId other than "phone" or "tout_voir" falls back to the base adapter's default type.
     * onCreateViewHolder serves that type with a ToutVoirViewHolder, which onBindViewHolder then
     * leaves unbound.
     */
    override fun getItemViewType(position: Int): Int {
        return when (item[position].typeId) {
            "phone" -> TYPE_ID_PHONE
            "tout_voir" -> TYPE_ID_TOUT_VOIR
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ID_PHONE && holder is PhoneViewHolder) {
            holder.bind(item[position])
        } else if (getItemViewType(position) == TYPE_ID_TOUT_VOIR && holder is ToutVoirViewHolder) {
            holder.bind(item[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_ID_PHONE -> PhoneViewHolder(ItemSearchandizingBinding.inflate(layoutInflater))
            else -> ToutVoirViewHolder(ItemSearchToutVoirBinding.inflate(layoutInflater))
        }
    }

    fun setItems(item: List<Searchandizing>) {
        // The card limit comes from wording, with a default of 5. Example: 7 items and a limit of
        // 5 keep the first 5, and the appended card makes 6 rows; 3 items give 4 rows; an empty
        // list stays empty.
        var searchCardCount = Wording.getInt("smoke_test_search_card_number", 5)
        this.item = if (item.size > searchCardCount) {
            // subList is a view backed by the caller's list; it is copied below before the card is
            // appended.
            item.subList(0,searchCardCount)
        } else {
            item
        }

        // The "tout voir" card is only appended when the list can be modified
        if (this.item is MutableList) {
            // The add happens on this copy, so the caller's list is never changed, and setVoirTout
            // receives the already capped list.
            this.item = this.item.toMutableList()
            if (this.item.isNotEmpty()) (this.item as MutableList<Searchandizing>).add(setVoirTout(this.item, activity))
        }
        notifyDataSetChanged()
    }

    /**
     * Inner class so the click handler can reach the adapter's activity.
     */
    inner class PhoneViewHolder(private val binding: ItemSearchandizingBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Searchandizing) {
            binding.searchandizing = item
            // Applies the binding at once, so a recycled card never shows the previous item's
            // data.
            binding.executePendingBindings()

            binding.cardView.setOnClickListener {
                WebviewActivity.showWebViewActivity(activity, getUrlSearchanDizing(item), getNameSearchandizing(item))
            }
        }
    }


    inner class ToutVoirViewHolder(private val binding: ItemSearchToutVoirBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Searchandizing) {
            binding.searchandizing = item
            binding.executePendingBindings()
            binding.cardView.setOnClickListener {
                // Unlike the phone card, the title here is item.name rather than
                // getNameSearchandizing(item).
                WebviewActivity.showWebViewActivity(activity, getUrlSearchanDizing(item), item.name)
            }
        }
    }

}
