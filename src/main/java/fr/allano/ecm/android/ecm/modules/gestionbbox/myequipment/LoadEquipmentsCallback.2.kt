package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.DeviceAction
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.DevicePresenceFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.ResultFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.SwitchFilter
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.Information

class LoadEquipmentsCallback<R>(private val repository: BboxRepository, private val model: MyEquipmentViewModel) : BboxCallback<List<Equipment>> {
    override fun onResponse(list: List<Equipment>?) {
        // A null response is handled like an empty list, so placeholders for the free ports can
        // still be posted.
        val value = list ?: emptyList()
        val validDevices = value.asSequence().filterNotNull().filter { it.isValidDevice }.filter { it.isValidEthernet }.toList()
        if (repository.isEole) {
            // On Eole the repeater lookup always runs, even when no active repeater is in the
            // list.
            Information.getInstance(repository.remoteDataSource.context).getRepeaters(RepeatersCallback(validDevices, validDevices, this))
        } else {
            val repeaters = validDevices.asSequence().filter { it.isActive }.filter { it.isRepeater }.toList()
            if (CollectionUtils.hasItems(repeaters)) {
                Information.getInstance(repository.remoteDataSource.context).getWirelessRepeaters(WirelessRepeatersCallback(repeaters, validDevices, validDevices, this))
            } else {
                // Decoders are only checked when there is no active repeater.
                val decoders = validDevices.asSequence().filter { it.isActive }.filter { it.isDecoder }.toList()
                if (CollectionUtils.hasItems(decoders)) {
                    Information.getInstance(repository.remoteDataSource.context).getChannels(object : BboxCallback<List<BboxTV.BboxIptv>> {
                        override fun onResponse(list: List<BboxTV.BboxIptv>?) {
                            val iptv = list ?: emptyList()
                            // ChannelUpdate changes the decoder objects themselves, so
                            // devicesWithChannel holds the same instances as decoders. An empty
                            // channel list is still applied.
                            val devicesWithChannel = decoders.asSequence().onEach(ChannelUpdate(iptv)).toList()
                            // Devices sharing the same port are grouped behind a switch entry
                            val devices = validDevices.asSequence().filter(SwitchFilter).groupBy { it.port }.filterValues { CollectionUtils.size(it) > 1 }.map { (k, v) -> v[0].copy().let {
                                it.equipments = v
                                it.deviceType = "switch"
                                it
                            } }.toList()
                            // Placeholder entries for the unused Ethernet ports 1 to 4
                            val portsLibres = arrayListOf(1,2,3,4).minus(validDevices.filter { it.isActive && it.isEthernet }.map { it.port.toInt() })
                                    .map { Equipment(it).also { it.devicetype = "none"
                                                                // Free ports are 1 to 4 minus the ports of active
                                                                // Ethernet devices. For example, devices on ports 1
                                                                // and 3 leave placeholders for 2 and 4. port.toInt()
                                                                // throws if a port is not numeric.
                                                                it.link = "Ethernet"
                                                                it.active = 1
                                                                it.view = Equipment.ViewType.ETHERNET
                                                                it.equipments = arrayListOf()
                                        it.repeaterId = -1
                                        it.index = -1
                                    } }
                            // Devices already shown inside a switch, a decoder or a repeater entry
                            // are dropped from the plain list, so each device appears once;
                            // DeviceAction runs only on the remaining plain devices.
                            arrayListOf<Equipment>()
                                    .plus(validDevices.asSequence().filter(DevicePresenceFilter).filterNot{devices.asSequence().flatMap { it.equipments.plus(it) }.contains(it)}.filterNot { devicesWithChannel.asSequence().flatMap { it.equipments.plus(it) }.contains(it) }.filterNot { repeaters.asSequence().flatMap { it.equipments.plus(it) }.contains(it) }.onEach(DeviceAction).toList().asSequence())
                                    .plus(repeaters)
                                    .plus(devicesWithChannel.filter { decoder -> !devices.flatMap { it.equipments.plus(it) }.contains(decoder) })
                                    .plus(devices)
                                    .plus(portsLibres)
                                    .toList().asSequence()
                                    .filter(ResultFilter)
                                    .toList()
                                    .let {
                                        // The sort is stable, so entries with equal keys keep the
                                        // build order above. postValue may be called from any
                                        // thread, so the result can be published from this network
                                        // callback.
                                        model._equipments.postValue(it.sortedWith(compareBy(FirstSortKey, SecondSortKey)).also {
                                            it.forEach { EcmLog.v(it) }
                                        })
                                    }

                        }

                    })
                } else {
                    // Devices sharing the same port are grouped behind a switch entry
                    val devices = validDevices.asSequence().filter(SwitchFilter).groupBy { it.port }.filterValues { CollectionUtils.size(it) > 1 }.map { (k, v) -> v[0].copy().let {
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
                    // Same build as the decoder path, but the decoders are used without a channel
                    // lookup.
                    arrayListOf<Equipment>()
                            .plus(validDevices.asSequence().filter(DevicePresenceFilter).filterNot{devices.asSequence().flatMap { it.equipments.plus(it) }.contains(it)}.filterNot { decoders.asSequence().flatMap { it.equipments.plus(it) }.contains(it) }.filterNot { repeaters.asSequence().flatMap { it.equipments.plus(it) }.contains(it) }.onEach(DeviceAction).toList().asSequence())
                            .plus(repeaters)
                            .plus(decoders.filter { decoder -> !devices.flatMap { it.equipments.plus(it) }.contains(decoder) })
                            .plus(devices)
                            .plus(portsLibres)
                            .toList().asSequence()
                            .filter(ResultFilter)
                            .toList()
                            .let {
                                model._equipments.postValue(it.sortedWith(compareBy(FirstSortKey, SecondSortKey)).also {
                                    it.forEach { EcmLog.v(it) }
                                })
                            }
                }
            }
        }
    }
}
