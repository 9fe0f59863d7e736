/*
 * Lists donation contracts as data-bound cards whose switch writes into the row's enabled flag.
 * The adapter owns one mutable list: change refills it, toggles mutate its items in place and
 * notify the listener, and getEnabledItems reads back the chosen ids.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ItemDonationCardBinding

class DonationsItemAdapter(val items: ArrayList<DonationsItemAdapter.Item> = ArrayList<DonationsItemAdapter.Item>()) : RecyclerView.Adapter<DonationsItemAdapter.ViewHolder>() {

    /**
     * Holds at most one callback; setOnItemChangeListener replaces the previous one. While it is
     * null, toggles still update the item.
     */
    var listener: ((DonationsItemAdapter.Item) -> Unit)? = null
        private set

    data class Item(
            val id: String = "",
            var number: String = "",
            var enabled: Boolean = false,
            val isEligible: Boolean = false
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_donation_card, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: ItemDonationCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DonationsItemAdapter.Item) {
            binding.item = item
            // Toggling writes straight into the shared Item, so getEnabledItems reflects it
            // without any callback.
            binding.number.setOnCheckedChangeListener { _, isChecked ->
                item.enabled = isChecked
                listener?.invoke(item)
            }
            binding.executePendingBindings()
        }
    }

    fun setOnItemChangeListener(listener: (DonationsItemAdapter.Item) -> Unit) {
        this.listener = listener
    }

    /**
     * Refills the same list instance the adapter was built with, then redraws every row.
     */
    fun change(items: List<DonationsItemAdapter.Item>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * For example, an eligible row switched on yields its id, while an ineligible row or the info
     * row (isEligible false) never does.
     */
    fun getEnabledItems() = items.filter { it.isEligible && it.enabled }.map { it.id }.toTypedArray()

}
