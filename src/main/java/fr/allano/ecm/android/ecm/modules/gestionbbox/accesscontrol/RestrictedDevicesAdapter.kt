/*
 * Displays Equipment items in a RecyclerView through the item_restricted_device data-binding
 * layout. The list starts empty, change swaps in a new list and redraws every row, and each holder
 * fills its row by setting the layout's device variable.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ItemRestrictedDeviceBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

class RestrictedDevicesAdapter(
    private var devices: List<Equipment> = ArrayList()
) :
    RecyclerView.Adapter<RestrictedDevicesAdapter.ViewHolder>() {

    fun change(devices: List<Equipment>) {
        // Stores the caller's list itself, not a copy, then rebinds every visible row.
        this.devices = devices
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: RestrictedDevicesAdapter.ViewHolder, position: Int) {
        holder.bind(devices[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RestrictedDevicesAdapter.ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_restricted_device, parent, false
            )
        )
    }

    inner class ViewHolder(private val binding: ItemRestrictedDeviceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(device: Equipment) {
            binding.device = device
            // Applies the binding at once rather than on the next frame, so a recycled row never
            // briefly shows the previous device.
            binding.executePendingBindings()
        }
    }
}
