/*
 * Shows Wi-Fi equipment cards in a RecyclerView, one card for each entry of a list that the
 * adapter owns and changes in place. change replaces the list and sends a DiffUtil result to the
 * adapter. Each bound card is 80% of the screen wide, with side margins that depend on its
 * position.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.WifiCardBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

class MyWifiEquipmentAdapter(private val equipments: ArrayList<Equipment> = arrayListOf()) :
    RecyclerView.Adapter<MyWifiEquipmentAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: WifiCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(equipment: Equipment) {
            binding.setEquipment(equipment)
            binding.executePendingBindings()
        }

        fun setMargins(position: Int) {

            val displayMetrics = itemView.context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels

            val cardWidth = (screenWidth * 0.8f).toInt()
            val cardMargin = ((screenWidth * 0.2f) / 2).toInt()
            // Worked example on a screen 1000 px wide: cardWidth 800, cardMargin 100, smallMargin
            // (100 - 48) / 2 = 26. The first card gets 100 left and 26 right, and the last card
            // gets 26 left and 100 right.
            val smallMargin = (((cardMargin - (cardWidth * 0.06f).toInt())) / 2)


            val params = ViewGroup.MarginLayoutParams(cardWidth, itemView.layoutParams.height)

            // The last-item branch is tested first, so a lone card (position 0, itemCount 1) takes
            // the last-item margins.
            when (position) {
                itemCount - 1 -> params.setMargins(smallMargin, 0, cardMargin, 0)
                0 -> params.setMargins(cardMargin, 0, smallMargin, 0)
                else -> params.setMargins(smallMargin, 0, smallMargin, 0)
            }

            itemView.layoutParams = params
        }
    }

    fun change(list: List<Equipment>?) {
        // The callback is given equipments itself, so the diff must be computed before the list is
        // cleared below. A null list is diffed as empty and leaves the adapter empty.
        val result = DiffUtil.calculateDiff(
            EquipmentDiffCallback(
                equipments,
                list ?: arrayListOf()
            )
        )
        equipments.clear()
        list?.let { equipments.addAll(it) }
        result.dispatchUpdatesTo(this)
    }

    fun getItemAtPosition(position: Int): Equipment {
        return equipments[position]
    }

    override fun getItemCount(): Int {
        return equipments.size
    }

    /**
     * Matches by equals and returns -1 when the equipment is not in the list.
     */
    fun getItemPosition(equipment: Equipment): Int {
        return equipments.indexOf(equipment)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // setView is applied to the result of copy() rather than to the entry held in equipments.
        val equipment = equipments[position]
            .copy()
            .apply { setView(Equipment.ViewType.WIFI) }

        holder.bind(equipment)
        holder.setMargins(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: WifiCardBinding = DataBindingUtil
            .inflate(
                LayoutInflater.from(parent.context),
                R.layout.wifi_card, parent, false
            )

        return ViewHolder(binding)
    }


}
