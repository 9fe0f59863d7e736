package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import androidx.lifecycle.MutableLiveData
import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.EquipmentActiveFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.EquipmentActiveValidFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.EthernetActiveFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.SetDeviceTypeAction
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils

/**
 * This class handle the treatment when the Bbox iptv was loaded
 */
class EquipmentsCallback<R>(private val decoders: List<Equipment>, private val repeaters: List<Equipment>, private val outer: LoadEquipmentsCallback) : BboxCallback<List<BboxTV.BboxIptv>> {

    override fun onResponse(iptvs: List<BboxTV.BboxIptv>?) {

        // Set up each decoder
        val newDecoders = decoders.asSequence().onEach { decoder ->
            // We set the current decoder type
            // We add it to the list of the decoders to return
            decoder.apply {
                deviceType = "STB"
                // A null IPTV list is treated as empty.
                channel = BboxStringUtils.findChannel(iptvs ?: listOf(), this)
            }
        }.toList()


        // setup all switches
        val switches = outer.hosts.asSequence().filter(EthernetActiveFilter)
            .groupBy {
                it.port
            }.filter {
                // Only a port shared by two or more hosts becomes a switch; a lone host stays a
                // plain device.
                CollectionUtils.countItems(it.value) > 1
            }.map {
                // we take the first switch of the list as a skeleton of the object
                it.value[0].let { switch ->
                    // we copy all the data
                    switch.copy().apply {
                        // we set the craved fields
                        equipments = it.value
                        // The first host of the group serves as the template and is also listed
                        // among the switch's equipments.
                        deviceType = "switch"
                    }
                }
            }
            .toList()

        // One placeholder per Ethernet port (1 to 4) without an active wired device
        val usedPorts = outer.hosts.filter { it.isActive && it.isEthernet }.map { it.port.toInt() }.distinct()
        // Example: active Ethernet hosts on ports 2 and 4 yield placeholders for ports 1 and 3.
        val emptyPorts = arrayListOf(1, 2, 3, 4).filterNot { usedPorts.contains(it) }.map { port ->
            Equipment(port).apply {
                devicetype = "none"
                link = "Ethernet"
                active = 1
                setView(Equipment.ViewType.ETHERNET)
                equipments = ArrayList()
                repeaterId = -1
                setIndex(-1)
            }
        }

        // Hosts already shown under a repeater, a decoder or a switch are removed, so each appears
        // once.
        val newDevices = outer.hosts.asSequence().filter(EquipmentActiveFilter)
                // We remove the devices included in a repeater tree
                .filterNot(RepeaterChildFilter(repeaters))
                // We remove the decoders of the list
                .filterNot(DecoderChildFilter(newDecoders))
                // We remove the LAN/switches children's
                .filterNot(SwitchChildFilter(switches))
                .onEach(SetDeviceTypeAction)
                .toList()

        // Full list of the equipments
        val equipments = newDevices.asSequence() + repeaters.asSequence() + decoders.asSequence().filterNot {
            // Decoders plugged into a switch are left out because they are shown as that switch's
            // children.
            val child: MutableList<Equipment> = mutableListOf()
            for (s in switches) {
                child.addAll(s.equipments + s)
            }
            return@filterNot child.contains(it)
        } + switches + emptyPorts


        val _equipments = equipments.filter(EquipmentActiveValidFilter).toList()
        // postValue allows posting from any thread; if several values are posted before the main
        // thread runs, only the last is delivered.
        outer.viewModel._equipments.postValue(_equipments.sortedWith(compareBy(EthernetSortKey, PortSortKey)).apply {
            forEach { equipment ->
                EcmLog.v(equipment)
            }

        })

    }
}
