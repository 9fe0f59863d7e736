/*
 * Compares two snapshots of equipment lists so that DiffUtil can work out which RecyclerView rows
 * were moved, added, removed or changed. Identity is decided by id alone, while content equality
 * is a field-by-field check. A row whose id matches but whose checked fields differ is rebound in
 * place rather than removed and inserted. Both lists are read only by position.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import androidx.recyclerview.widget.DiffUtil
import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.a360dataloader.utils.StringUtils2
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

class EquipmentDiffCallback(
    private val oldList: List<Equipment>,
    private val newList: List<Equipment>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matching ids mark the same equipment even when its position changes, which lets DiffUtil
        // report a move instead of a removal and an insertion.
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // The expanded state is read at comparison time. If both lists hold the same Equipment
        // instance, every field compares equal and the row is not rebound. Child equipments are
        // compared only by count, so a change inside the children that keeps their number does not
        // trigger a rebind.
        return old.isExpanded.get() == new.isExpanded.get()
                && old.active == new.active
                && StringUtils2.isSame(old.hostname, new.hostname)
                && StringUtils2.isSame(old.macaddress, new.macaddress)
                && StringUtils2.isSame(old.ipaddress, new.ipaddress)
                && StringUtils2.isSame(old.type, new.type)
                && StringUtils2.isSame(old.link, new.link)
                && StringUtils2.isSame(old.devicetype, new.devicetype)
                && StringUtils2.isSame(old.detectedDeviceType, new.detectedDeviceType)
                && StringUtils2.isSame(old.lastseen, new.lastseen)
                && StringUtils2.isSame(old.firstseen, new.firstseen)
                && old.signal == new.signal
                && old.band == new.band
                && old.exIndex == new.exIndex
                && old.speed == new.speed
                && StringUtils2.isSame(old.port, new.port)
                && old.isChannelWatched == new.isChannelWatched
                && StringUtils2.isSame(old.channelIpAddress, new.channelIpAddress)
                && StringUtils2.isSame(old.channelLogo, new.channelLogo)
                && StringUtils2.isSame(old.channelName, new.channelName)
                && old.channelOffset == new.channelOffset
                && old.view == new.view
                && old.repeaterId == new.repeaterId
                && old.index == new.index
                && CollectionUtils.sizeOf(old.equipments) == CollectionUtils.sizeOf(new.equipments)

    }

    /**
     * These two sizes bound the positions DiffUtil passes to the comparison methods above.
     */
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

}
