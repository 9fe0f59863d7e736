package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils

/**
 * Action(which has a side effect) executed on [Equipment] of type decoder
 */
class SetStbChannelAction(private val channels: List<BboxTV.BboxIptv>) : (Equipment) -> Unit {

    /**
     * Changes the given equipment in place, marking it STB and setting its channel from channels.
     */
    override fun invoke(it: Equipment) {
        it.deviceType = "STB"
        it.channel = BboxStringUtils.findChannel(channels, it)
    }
}
