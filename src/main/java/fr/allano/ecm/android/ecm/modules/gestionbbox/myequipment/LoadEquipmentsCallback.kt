/*
 * Turns the box's host list into the equipment list shown to the user and posts it, sorted, to the
 * view model. EquipmentsLoader keeps the valid devices, then picks a path: an Eole box asks for
 * repeaters, active repeaters lead to a wireless-repeater request answered by
 * LoadEquipmentsCallback, active decoders lead to a channel request, and otherwise the list is
 * built at once. Each build groups hosts sharing an Ethernet port behind a switch entry, adds
 * placeholders for free ports 1 to 4, and keeps a host as its own entry only when it belongs to no
 * repeater, decoder or switch group.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.EquipmentActiveFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.EquipmentActiveValidFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.EthernetActiveFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.SetDeviceTypeAction
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWirelessRepeaters
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.Information

/**
 * Receives the wireless repeater details for the active repeaters found by EquipmentsLoader,
 * merges them into those repeater entries, then either hands decoders to a channel request or
 * builds the final list from hosts itself.
 */
class LoadEquipmentsCallback(
    private val repeatersInlined: List<Equipment>,
    private val hostsInlined: List<Equipment>,
    val hosts: List<Equipment>,
    private val repository: BboxRepository,
    val viewModel: MyEquipmentViewModel
) :
    BboxCallback<BboxWirelessRepeaters> {

    override fun onResponse(_repeaters: BboxWirelessRepeaters?) {
        // RepeaterSetup runs once per repeater, with the possibly null response and this callback,
        // as toList consumes the sequence; the resulting list holds the same repeater objects.
        val repeaters = repeatersInlined.asSequence()
            .onEach(RepeaterSetup(_repeaters, this))
            .toList()

        val equipments = repeaters

        // When any active decoder exists, its channels are fetched first and building the list is
        // left to EquipmentsCallback, so nothing is posted from this method on that path.
        val decoders = hosts.filter { it.isActive && it.isDecoder }
        if (CollectionUtils.isNotEmpty(decoders)) {
            Information.getInstance(repository.remoteDataSource.context).getChannels(
                EquipmentsCallback<Any>(
                    decoders,
                    equipments,
                    this
                )
            )
        } else {
            // Equipments sharing the same port are grouped behind a switch
            val switchs = hosts.asSequence()
                .filter(EthernetActiveFilter)
                .groupBy { it.port }
                .filter { CollectionUtils.count(it.value) > 1 }
                .map { entry ->
                    entry.value.get(0).copy().apply {
                        // The copy of the first host on the port stands for the switch and lists
                        // every host on that port, the original included; for example hosts A and
                        // B on port 2 give one entry copied from A with equipments [A, B].
                        this.equipments = entry.value
                        deviceType = "switch"
                    }
                }.toList()

            // Free ethernet ports are shown as empty slots
            val ethernetPorts = arrayOf(1, 2, 3, 4).toMutableList()
            // Ports used by active Ethernet hosts are removed from 1 to 4; hosts on ports 1 and 3
            // leave [2, 4], which become two placeholders.
            hosts.filter { it.isActive && it.isEthernet }.map { it.port.toInt() }.distinct()
                .forEach(ethernetPorts::remove)

            // Each placeholder is built from the free port number with active set to 1 and no
            // children, and with index and repeaterId set to -1.
            val ethernets = ethernetPorts.map { index ->
                Equipment(index).apply {
                    devicetype = "none"
                    link = "Ethernet"
                    active = 1
                    this.index = -1
                    repeaterId = -1
                    view = Equipment.ViewType.ETHERNET
                    this.equipments = mutableListOf<Equipment>()
                }
            }

            // Hosts inside a repeater, decoder or switch group are dropped here because they
            // appear through their group entry; SetDeviceTypeAction is applied only to the hosts
            // that remain, before repeaters, decoders, switches and placeholders are appended.
            val list = hosts.asSequence()
                .filter(EquipmentActiveFilter)
                .filterNot(
                    RepeaterMembershipPredicate(
                        switchs = switchs,
                        decoders = decoders,
                        repeaters = equipments
                    )
                )
                .filterNot(
                    DecoderMembershipPredicate(
                        switchs = switchs,
                        decoders = decoders,
                        repeaters = equipments
                    )
                )
                .filterNot(
                    SwitchMembershipPredicate(
                        switchs = switchs,
                        decoders = decoders,
                        repeaters = equipments
                    )
                )
                .onEach(SetDeviceTypeAction)
                .toList()
                .asSequence() + equipments + ((decoders.filter {
                    // A decoder that shares its port with other hosts is shown only inside its
                    // switch entry, not on its own.
                    var switchEquipments = ArrayList<Equipment>()
                    for(group in switchs) {
                        switchEquipments.addAll(group.equipments + group)
                    }
                    switchEquipments.contains(it).not()
                }) + switchs + ethernets).asSequence()
                .filter(EquipmentActiveValidFilter)
                .toList()

            // Entries are ordered by devicetype, then type; compareBy places null values first.
            list.toList().sortedWith( compareBy({it.devicetype}, {it.type}) )
                .let {
                    // Every entry is logged before the list is posted.
                    it.dump()
                    viewModel._equipments.postValue(it)
                }

        }
    }

    /**
     * Member extension, so it can only be called inside this class; logs each equipment in order.
     */
    fun List<Equipment>.dump() {
        for (e in this) {
            EcmLog.v(e)
        }
    }

}

/**
 * Loads the equipments from the hosts list: repeaters (Eole or not), decoders with their channel,
 * switches and free Ethernet ports, then posts the list to the view model.
 */
class EquipmentsLoader(val repository: BboxRepository, val viewModel: MyEquipmentViewModel) : BboxCallback<List<Equipment>> {
    /**
     * A null response is treated as empty, null elements are dropped, and only hosts passing both
     * isValidDevice and isValidEthernet go further.
     */
    override fun onResponse(list: List<Equipment>?) {
        val value = list ?: emptyList()
        val validDevices = value.asSequence().filterNotNull().filter { it.isValidDevice }.filter { it.isValidEthernet }.toList()
        // On an Eole box the repeater request takes over; validDevices is passed twice and this
        // loader is handed on instead of the view model.
        if (repository.isEole()) {
            Information.getInstance(repository.remoteDataSource.context).getRepeaters(LoadEquipmentsDevicesCallback(validDevices, validDevices, this))
        } else {
            // Only active repeaters count; when there are any, LoadEquipmentsCallback finishes the
            // job after the wireless repeater request.
            val repeaters = validDevices.asSequence().filter { it.isActive }.filter { it.isRepeater }.toList()
            if (CollectionUtils.hasItems(repeaters)) {
                Information.getInstance(repository.remoteDataSource.context).getWirelessRepeaters(LoadEquipmentsCallback(repeaters, validDevices, validDevices, repository, viewModel))
            } else {
                // Reached only without active repeaters; decoders need their channels before the
                // list can be built.
                val decoders = validDevices.asSequence().filter { it.isActive }.filter { it.isDecoder }.toList()
                if (CollectionUtils.hasItems(decoders)) {
                    Information.getInstance(repository.remoteDataSource.context).getChannels(object : BboxCallback<List<BboxTV.BboxIptv>> {
                        override fun onResponse(list: List<BboxTV.BboxIptv>?) {
                            val iptv = list ?: emptyList()
                            // SetStbChannelAction marks each decoder as STB and sets its channel
                            // from the IPTV list; onEach mutates the decoder objects themselves.
                            val devicesWithChannel = decoders.asSequence().onEach(SetStbChannelAction(iptv)).toList()
                            // Devices sharing the same port are grouped behind a switch entry
                            val devices = validDevices.asSequence().filter(EthernetActiveFilter).groupBy { it.port }.filterValues { CollectionUtils.size(it) > 1 }.map { (k, v) -> v[0].copy().let {
                                it.equipments = v
                                it.deviceType = "switch"
                                it
                            } }.toList()
                            // Placeholder entries for the unused Ethernet ports 1 to 4
                            val portsLibres = arrayListOf(1,2,3,4).minus(validDevices.filter { it.isActive && it.isEthernet }.map { it.port.toInt() })
                                    .map { Equipment(it).also { it.devicetype = "none"
                                                                it.link = "Ethernet"
                                                                it.active = 1
                                                                it.view = Equipment.ViewType.ETHERNET
                                                                it.equipments = arrayListOf()
                                        it.repeaterId = -1
                                        it.index = -1
                                    } }
                            // Standalone hosts are those in no switch, decoder or repeater group;
                            // decoders behind a switch are left out, and
                            // EquipmentActiveValidFilter then applies to the whole combined list,
                            // placeholders and switch entries included.
                            arrayListOf<Equipment>()
                                    .plus(validDevices.asSequence().filter(EquipmentActiveFilter).filterNot{devices.asSequence().flatMap { it.equipments.plus(it) }.contains(it)}.filterNot { devicesWithChannel.asSequence().flatMap { it.equipments.plus(it) }.contains(it) }.filterNot { repeaters.asSequence().flatMap { it.equipments.plus(it) }.contains(it) }.onEach(SetDeviceTypeAction).toList().asSequence())
                                    .plus(repeaters)
                                    .plus(devicesWithChannel.filter { decoder -> !devices.flatMap { it.equipments.plus(it) }.contains(decoder) })
                                    .plus(devices)
                                    .plus(portsLibres)
                                    .toList().asSequence()
                                    .filter(EquipmentActiveValidFilter)
                                    .toList()
                                    .let {
                                        // The list is sorted by EthernetSortKey, then PortSortKey,
                                        // and each entry is logged; also returns the same sorted
                                        // list for posting.
                                        viewModel._equipments.postValue(it.sortedWith(compareBy(EthernetSortKey, PortSortKey)).also {
                                            it.forEach { EcmLog.v(it) }
                                        })
                                    }

                        }

                    })
                } else {
                    // Devices sharing the same port are grouped behind a switch entry
                    val devices = validDevices.asSequence().filter(EthernetActiveFilter).groupBy { it.port }.filterValues { CollectionUtils.size(it) > 1 }.map { (k, v) -> v[0].copy().let {
                        it.equipments = v
                        it.deviceType = "switch"
                        it
                    } }.toList()
                    // Placeholder entries for the unused Ethernet ports 1 to 4
                    val portsLibres = arrayListOf(1,2,3,4).minus(validDevices.filter { it.isActive && it.isEthernet }.map { it.port.toInt() })
                            .map { Equipment(it).also { it.devicetype = "none"
                                it.link = "Ethernet"
                                it.active = 1
                                it.view = Equipment.ViewType.ETHERNET
                                it.equipments = arrayListOf()
                                it.repeaterId = -1
                                it.index = -1
                            } }
                    // Built like the channel path but with decoders left without channel data.
                    arrayListOf<Equipment>()
                            .plus(validDevices.asSequence().filter(EquipmentActiveFilter).filterNot{devices.asSequence().flatMap { it.equipments.plus(it) }.contains(it)}.filterNot { decoders.asSequence().flatMap { it.equipments.plus(it) }.contains(it) }.filterNot { repeaters.asSequence().flatMap { it.equipments.plus(it) }.contains(it) }.onEach(SetDeviceTypeAction).toList().asSequence())
                            .plus(repeaters)
                            .plus(decoders.filter { decoder -> !devices.flatMap { it.equipments.plus(it) }.contains(decoder) })
                            .plus(devices)
                            .plus(portsLibres)
                            .toList().asSequence()
                            .filter(EquipmentActiveValidFilter)
                            .toList()
                            .let {
                                // Sorted by EthernetSortKey, then PortSortKey, logged entry by
                                // entry, then posted.
                                viewModel._equipments.postValue(it.sortedWith(compareBy(EthernetSortKey, PortSortKey)).also {
                                    it.forEach { EcmLog.v(it) }
                                })
                            }
                }
            }
        }
    }
}
