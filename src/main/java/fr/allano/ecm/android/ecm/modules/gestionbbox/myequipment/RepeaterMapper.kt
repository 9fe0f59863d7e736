/*
 * Maps a repeater entry to the host that has the same MAC address. It marks that host as a
 * repeater and sets its equipments to the active hosts that reach the network through it. It
 * returns null when no host matches.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxRepeaters
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

class RepeaterMapper(private val response: BboxRepeaters.Devices?,
                     private val hosts: List<Equipment>) : (BboxRepeaters.ExtenderList) -> Equipment? {

    override fun invoke(repeater: BboxRepeaters.ExtenderList): Equipment? {

        // A device belongs to this repeater when its extenderPath contains @uid='<id>'. With id 2,
        // that means a path containing @uid='2'. A null response gives an empty list.
        return hosts.firstOrNull { it.isTheSame(repeater.macAddress) }?.apply {
            active = repeater.active
            deviceType = "repeater"
            ((response?.devices ?: emptyList())
                    .filter { it.extenderPath.contains("@uid='${repeater.id}'") }
                    .mapNotNull { deviceFromRepeater ->
                        hosts.firstOrNull { it.isActive && it.isTheSame(deviceFromRepeater.macAddress) }?.apply {
                            // apply changes the shared host object in place, so the repeaterId
                            // also shows in the hosts list.
                            repeaterId = repeater.id
                        }
                    })
                    .also { equipments = it }
        }
    }
}
