package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.DeviceAction
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.DeviceFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.ResultFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.SwitchFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWirelessRepeaters
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.Information

/**
 * Builds the equipment list posted to the view model from the repeaters and hosts, grouping hosts
 * under switches and adding empty Ethernet slots.
 */
class LoadEquipmentsCallback(
    private val repeatersInlined: List<Equipment>,
    private val hostsInlined: List<Equipment>,
    private val hosts: List<Equipment>,
    private val repository: BboxRepository,
    private val viewModel: MyEquipmentViewModel
) :
    BboxCallback<BboxWirelessRepeaters> {

    override fun onResponse(_repeaters: BboxWirelessRepeaters?) {
        // onEach runs the repeater action on every repeater for its side effect. toList forces the
        // lazy sequence so the action runs here.
        val repeaters = repeatersInlined.asSequence()
            .onEach(LoadEquipmentsRepeaterAction(_repeaters, this))
            .toList()

        val equipments = repeaters

        // Only active decoders count. When there is any, the channels callback gets decoders and
        // repeaters, and this method posts nothing.
        val decoders = hosts.filter { it.isActive && it.isDecoder }
        if (CollectionUtils.isNotEmpty(decoders)) {
            Information.getInstance(repository.remoteDataSource.context).getChannels(
                LoadEquipmentsChannelsCallback(
                    decoders,
                    equipments,
                    this
                )
            )
        } else {
            // Equipments sharing the same port are grouped behind a switch
            val switchs = hosts.asSequence()
                .filter(SwitchFilter())
                .groupBy { it.port }
                .filter { CollectionUtils.count(it.value) > 1 }
                .map { entry ->
                    entry.value.get(0).copy().apply {
                        // The copy of the first host stands for the switch. Its members include
                        // that first host.
                        this.equipments = entry.value
                        deviceType = "switch"
                    }
                }.toList()

            // Free ethernet ports are shown as empty slots
            val ethernetPorts = arrayOf(1, 2, 3, 4).toMutableList()
            // Ports 1 to 4 used by active Ethernet hosts are removed by value, for example hosts
            // on ports 2, 2 and 4 leave [1, 3].
            hosts.filter { it.isActive && it.isEthernet }.map { it.port.toInt() }.distinct()
                .forEach(ethernetPorts::remove)

            // Each free port becomes a placeholder with index and repeaterId -1 and no members.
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

            // Hosts already inside a repeater, decoder or switch group are left out so each
            // appears once.
            val list = hosts.asSequence()
                .filter(DeviceFilter())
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
                .onEach(DeviceAction())
                .toList()
                .asSequence() + equipments + ((decoders.filter {
                    // A decoder inside a switch group is shown only under that switch.
                    var switchEquipments = ArrayList<Equipment>()
                    for(group in switchs) {
                        switchEquipments.addAll(group.equipments + group)
                    }
                    switchEquipments.contains(it).not()
                }) + switchs + ethernets).asSequence()
                .filter(ResultFilter())
                .toList()

            // Only the sorted copy is logged and posted. The list itself keeps its order.
            list.sortedWith( compareBy({it.devicetype}, {it.type}) )
                .let {
                    it.dump()
                    viewModel._equipments.postValue(it)
                }

        }
    }

    fun List<Equipment>.dump() {
        for (e in this) {
            EcmLog.v(e)
        }
    }

}
