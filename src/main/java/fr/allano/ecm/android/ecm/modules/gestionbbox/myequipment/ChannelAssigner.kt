/*
 * Marks an equipment as a set-top box by setting its deviceType to "STB", and fills its channel
 * from the channel list given at construction using BboxStringUtils.findChannel.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils

class ChannelAssigner(private val channels: List<BboxTV.BboxIptv>) : (Equipment) -> Unit {

    override fun invoke(equipment: Equipment) {
        equipment.deviceType = "STB"
        equipment.channel = BboxStringUtils.findChannel(channels, equipment)
    }
}
