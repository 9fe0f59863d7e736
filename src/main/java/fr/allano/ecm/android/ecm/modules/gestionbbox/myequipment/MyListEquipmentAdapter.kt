/*
 * Feeds equipment cards to a RecyclerView. change flattens an incoming list, computes a DiffUtil
 * diff against the list held here, then swaps the contents and dispatches the diff so only changed
 * rows rebind. Each bind works on a copy marked with the list view type and its position, and
 * switch or none entries show a generic device type.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.EquipmentCardBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

open class MyListEquipmentAdapter(
  private val equipments: ArrayList<Equipment> = ArrayList()
) : RecyclerView.Adapter<MyListEquipmentAdapter.ViewHolder>() {

  // Shows the devices behind each switch, followed by the other devices that are neither switches nor "none".
  fun change(newList: List<Equipment>) {
    val switches = newList.filter { it.isSwitch }
    val switchDevices = ArrayList<Equipment>()
    for (sw in switches) {
      // Only a switch's children are kept; the switch entry itself is dropped. For example, switch
      // S holding [a, b] plus wifi device w gives [a, b, w].
      switchDevices.addAll(sw.equipments)
    }
    val others = newList.filter { !it.isSwitch && !it.isNone }
    val updated = switchDevices + others

    // The diff must be computed before equipments is cleared, because the callback receives this
    // same list as the old contents.
    val diff = DiffUtil.calculateDiff(EquipmentDiffCallback(equipments, updated))

    equipments.clear()
    equipments.addAll(updated)
    diff.dispatchUpdatesTo(this)
  }

  public override fun getItemCount(): Int {
    return this.equipments.size
  }

  public override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Copied so the view fields set below never alter the stored item that the next diff compares
    // against.
    val itemEquipment = this.equipments[position].copy()
    itemEquipment.view = Equipment.ViewType.LIST
    itemEquipment.index = position
    if (itemEquipment.isSwitch || itemEquipment.isNone) {
      itemEquipment.deviceType = "Device"
    }
    holder.bind(itemEquipment)
  }

  public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val inflater = LayoutInflater.from(parent.getContext())
    val binding = (DataBindingUtil.inflate(inflater, R.layout.equipment_card, parent, false) as EquipmentCardBinding)
    return ViewHolder(binding)
  }

  inner class ViewHolder(binding: EquipmentCardBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
    private val binding: EquipmentCardBinding = binding

    fun bind(itemEquipment: Equipment) {
      this.binding.setEquipment(itemEquipment)
      this.binding.executePendingBindings()
    }

  }
}
