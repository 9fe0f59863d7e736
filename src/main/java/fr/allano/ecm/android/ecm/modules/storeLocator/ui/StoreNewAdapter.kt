/*
 * Shows a list of stores in a RecyclerView and narrows it by a text search. It keeps two list
 * references: originalList is the full set that every search runs against, and stores is what the
 * rows show and what taps look up. Both start as the same object, so in-place edits through one
 * show in the other until a search or setStores points stores at another list. Each row fills
 * opening-hour fields on its Store before binding, and a tap hands that Store to clickListener.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import fr.allano.ecm.android.databinding.CellMagasinBinding
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.OpenHourUtils

import java.util.Locale

class StoreNewAdapter(originalList: ArrayList<Store>) : RecyclerView.Adapter<StoreNewAdapter.ViewHolder>(),
    Filterable {
    private var originalList: ArrayList<Store> = originalList
    var clickListener: ClickListener? = null
    private var stores: ArrayList<Store> = originalList

    /**
     * Points stores back at originalList and refills that list in place, so it drops any current
     * search result and also replaces the full list that later searches run against.
     */
    fun addAll(stores: ArrayList<Store>) {
        this.stores = this.originalList
        this.stores.clear()
        this.stores.addAll(stores)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {

        return object : Filter() {
            /**
             * One FilterResults object is reused by every performFiltering call on this filter.
             */
            private val filterResults = FilterResults()
            override fun performFiltering(search: CharSequence?): FilterResults {
                // A null search stays null here and is treated as empty below.
                val searchText: String? = search?.toString()?.lowercase(Locale.getDefault())
                // Matches stores whose name or post code contains the search text
                val filteredList = if (searchText.isNullOrEmpty()) {
                    // An empty or null search gives back originalList itself, not a copy, so
                    // stores and originalList become the same object again.
                    originalList
                } else {
                    // The full list, not the one that an earlier search left. A store with a null
                    // name and a null post code never matches a non-empty search.
                    originalList.filter {
                        (
                            it.name
                                ?.lowercase(Locale.getDefault())
                                ?.contains(
                                    searchText
                                ) == true
                            ) ||
                            (
                                it.postCode
                                    ?.lowercase(Locale.getDefault())
                                    ?.contains(
                                        searchText
                                    ) == true
                                )
                    }
                }
                return filterResults.apply { values = filteredList }
            }

            /**
             * The result list replaces stores outright; a null result or null values leaves the
             * rows as they were.
             */
            override fun publishResults(search: CharSequence?, newStores: FilterResults?) {
                newStores?.values?.let {
                    stores = it as ArrayList<Store>
                    notifyDataSetChanged()
                }
            }
        }
    }

    interface ClickListener {
        fun onStoreClick(store: Store)
    }

    override fun getItemCount(): Int = stores.size
    /**
     * Unlike addAll, this takes the given list as both the full and the shown list without
     * copying, so later changes the caller makes to it show up here.
     */
    fun setStores(allStores: ArrayList<Store>) {
        originalList = allStores
        stores = allStores
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(stores[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            CellMagasinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: CellMagasinBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        /**
         * Writes the computed opening state back onto the Store so the layout binding can read it
         * from the model; each rebind recomputes it.
         */
        fun bind(store: Store) {
            val openHour = OpenHourUtils.getOpenHour(store)
            store.opening = openHour.ouverture
            store.openingHour = openHour.horaire
            store.isOpen = openHour.open
            binding.store = store
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition indexes the currently shown stores, so after a search a tap gives
            // the filtered entry; NO_POSITION covers a row being removed or not yet laid out.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                clickListener?.onStoreClick(stores[position])
            }
        }
    }
}
