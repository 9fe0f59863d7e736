/*
 * Configures a repeater: sets its type, attaches the active hosts whose exIndex equals its id as
 * tagged children, and takes its signal from the matching wireless station.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWirelessRepeaters
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

/**
 * This class set up the repeater model
 */
class RepeaterSetup(
        private val response: BboxWirelessRepeaters?,
        private val outer: LoadEquipmentsCallback
) : (Equipment) -> Unit {

    override fun invoke(repeater: Equipment) {
        repeater.deviceType = "repeater"
        var devices: MutableList<Equipment> = mutableListOf()
        for (host in outer.hosts) {
            if (host.isActive && host.exIndex == repeater.id) {
                devices.add(host)
            }
        }
        // This map is used only for its side effect.
        devices.map { it.repeaterId = repeater.id }
        repeater.equipments = devices
        // Falls back to -1 when the response is null or no station has this hostindex.
        repeater.signal = response?.stations?.firstOrNull { station -> station.hostindex == repeater.id }?.signal
                ?: -1
    }
}
