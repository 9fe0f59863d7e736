/*
 * Builds the list of network equipment to display once a repeater-devices response arrives, and
 * posts it to the loader's view model. Repeaters from the response are filtered and mapped, active
 * decoders are picked from hostList, Ethernet hosts sharing a port are folded into "switch"
 * entries, and each free port from 1 to 4 gets a placeholder entry. Any host already listed under
 * a repeater, decoder or switch is removed from the plain host list, so it appears only once. With
 * active decoders, the build waits for a channel request and runs in its callback; otherwise the
 * same steps run at once.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.EoleRepeatersActiveFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.EquipmentActiveFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.EquipmentActiveValidFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.EthernetActiveFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.SetDeviceTypeAction
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxRepeaters
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.Information

/**
 * hosts is used only for repeater mapping, while hostList feeds decoders, switches, free ports and
 * the plain host list; loader supplies the view model that receives the result and the repository
 * context used for the channel request.
 */
internal class LoadEquipmentsDevicesCallback(
    private val hosts: List<Equipment>,
    private val hostList: List<Equipment>,
    private val loader: EquipmentsLoader
) : BboxCallback<BboxRepeaters.Devices> {

    /**
     * A null response is tolerated: it yields no repeaters, and the rest of the list is still
     * built from hostList.
     */
    override fun onResponse(response: BboxRepeaters.Devices?) {
        // Null repeater entries are dropped before the active filter, and RepeaterMapper may
        // return null, which mapNotNull discards.
        val repeaters = (response?.repeaters ?: emptyList())
            .filterNotNull()
            .asSequence()
            .filter(EoleRepeatersActiveFilter)
            .mapNotNull(RepeaterMapper(response, hosts))
            .toList()
        // toList fixes the decoder list once, so both branches and the exclusion checks below
        // reuse the same entries.
        val activeDecoders = hostList.asSequence().filter { it.isActive && it.isDecoder }.toList()
        if (CollectionUtils.isNotEmpty(activeDecoders)) {
            // Decoders are present: fetch the TV channels before building the list
            val callback =
                object : BboxCallback<List<BboxTV.BboxIptv>> {
                    override fun onResponse(response: List<BboxTV.BboxIptv>?) {
                        // A null channel list is treated as empty, so decoders are still listed,
                        // just with no channels applied.
                        val channels = response ?: emptyList()
                        // Each active decoder is passed through SetStbChannelAction with the
                        // received channels before it is grouped or listed.
                        val decoders = activeDecoders
                            .asSequence()
                            .onEach(SetStbChannelAction(channels))
                            .toList()
                        // Only ports held by more than one active Ethernet host form a switch; for
                        // example, two hosts on port 2 give one switch, and a lone host on port 3
                        // gives none.
                        val switchList: List<Equipment> = hostList
                            .asSequence()
                            .filter(EthernetActiveFilter)
                            .groupBy { it.port }
                            .filter { CollectionUtils.size(it.value) > 1 }
                            .map {
                                // The switch entry is a copy of the first host on that port, given
                                // the whole group as its equipments, so the group's members are
                                // reachable through it.
                                it.value[0].copy()
                                    .apply {
                                        equipments = it.value
                                        deviceType = "switch"
                                    }
                            }
                            .toList()
                        // Ports from active Ethernet hosts are converted with toInt and compared
                        // against 1..4; for example, used ports 1 and 3 leave placeholders for
                        // ports 2 and 4.
                        val unusedEthernetEquipments = hostList
                            .asSequence()
                            .filter { it.isActive && it.isEthernet }
                            .map { it.port.toInt() }
                            .distinct()
                            .toList()
                            .let { ports -> MutableList(4) { index -> index + 1 }.filterNot(ports::contains) }
                            .map {
                                // Each placeholder is built from the free port number alone,
                                // marked active, with an empty equipments list and -1 as
                                // repeaterId and index.
                                Equipment(it).apply {
                                    devicetype = "none"
                                    link = "Ethernet"
                                    active = 1
                                    view = Equipment.ViewType.ETHERNET
                                    equipments = mutableListOf()
                                    repeaterId = -1
                                    index = -1
                                }
                            }
                        // The three exclusions rely on Equipment's equality in contains, and each
                        // one rebuilds its list per host. The repeaters are appended after
                        // SetDeviceTypeAction, so they skip both the exclusions and that action.
                        val equipments = hostList
                            .asSequence()
                            .filter(EquipmentActiveFilter)
                            .filterNot { host ->
                                ArrayList<Equipment>()
                                    .apply {
                                        repeaters
                                            .forEach { repeater -> addAll(repeater.equipments + repeater) }
                                    }
                                    .contains(host)
                            }
                            .filterNot { host ->
                                ArrayList<Equipment>()
                                    .apply {
                                        decoders
                                            .forEach { decoder -> addAll(decoder.equipments + decoder) }
                                    }
                                    .contains(host)
                            }
                            .filterNot { host ->
                                ArrayList<Equipment>()
                                    .apply {
                                        switchList
                                            .forEach { switch -> addAll(switch.equipments + switch) }
                                    }
                                    .contains(host)
                            }
                            .onEach(SetDeviceTypeAction)
                            .toList()
                            .asSequence() + repeaters.asSequence()
                        // Decoders that belong to a switch group are left out here, since the
                        // switch entry already carries them.
                        val decoder = decoders.filterNot { decoder ->
                            ArrayList<Equipment>()
                                .apply {
                                    switchList.forEach { addAll(it.equipments + it) }
                                }
                                .contains(decoder)
                        }
                        // The final EquipmentActiveValidFilter is applied to all four parts
                        // together, including switch copies and port placeholders.
                        val filter = (equipments + decoder + switchList + unusedEthernetEquipments)
                            .filter(EquipmentActiveValidFilter)
                            .toList()
                        // postValue can be called from any thread; the sorted list is logged entry
                        // by entry before it is posted.
                        loader.viewModel._equipments
                            .postValue(filter.sortedWith(compareBy(EthernetSortKey, PortSortKey)).apply { forEach { EcmLog.v(it) } })
                    }
                }
            // Channels are requested with the remote data source's context, and the list is built
            // only when this request calls back.
            Information.getInstance(loader.repository.remoteDataSource.context).getChannels(callback)
        } else {
            // Same switch grouping as in the channel callback: only ports with two or more active
            // Ethernet hosts qualify.
            val switchList: List<Equipment> = hostList
                .asSequence()
                .filter(EthernetActiveFilter)
                .groupBy { it.port }
                .filter { CollectionUtils.size(it.value) > 1 }
                .map {
                    it.value[0].copy()
                        .apply {
                            equipments = it.value
                            deviceType = "switch"
                        }
                }
                .toList()
            // Free-port placeholders are built exactly as in the channel callback, one for each
            // port from 1 to 4 that no active Ethernet host uses.
            val unusedEthernetEquipments = hostList
                .asSequence()
                .filter { it.isActive && it.isEthernet }
                .map { it.port.toInt() }
                .distinct()
                .toList()
                .let { ports -> MutableList(4) { index -> index + 1 }.filterNot(ports::contains) }
                .map {
                    Equipment(it).apply {
                        devicetype = "none"
                        link = "Ethernet"
                        active = 1
                        view = Equipment.ViewType.ETHERNET
                        equipments = mutableListOf()
                        repeaterId = -1
                        index = -1
                    }
                }
            // Here the decoder exclusion uses activeDecoders directly, because no channel step is
            // involved.
            val equipments = hostList
                .asSequence()
                .filter(EquipmentActiveFilter)
                .filterNot { host ->
                    ArrayList<Equipment>()
                        .apply {
                            repeaters
                                .forEach { repeater -> addAll(repeater.equipments + repeater) }
                        }
                        .contains(host)
                }
                .filterNot { host ->
                    ArrayList<Equipment>()
                        .apply {
                            activeDecoders
                                .forEach { decoder -> addAll(decoder.equipments + decoder) }
                        }
                        .contains(host)
                }
                .filterNot { host ->
                    ArrayList<Equipment>()
                        .apply {
                            switchList
                                .forEach { switch -> addAll(switch.equipments + switch) }
                        }
                        .contains(host)
                }
                .onEach(SetDeviceTypeAction)
                .toList()
                .asSequence() + repeaters.asSequence()
            // Decoders grouped under a switch are dropped so each one appears only inside its
            // switch entry.
            val filtered = activeDecoders.filterNot { decoder ->
                ArrayList<Equipment>()
                    .apply {
                        switchList.forEach { addAll(it.equipments + it) }
                    }
                    .contains(decoder)
            }
            // The result is filtered, sorted by EthernetSortKey and then PortSortKey, and logged,
            // just as in the decoder branch.
            loader.viewModel._equipments
                .postValue(
                    (equipments + filtered + switchList + unusedEthernetEquipments)
                        .filter(EquipmentActiveValidFilter)
                        .sortedWith(compareBy(EthernetSortKey, PortSortKey))
                        .toList()
                        .apply { forEach { EcmLog.v(it) } }
                )
        }
    }
}
