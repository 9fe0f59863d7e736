/*
 * Holds the state for the equipment screen. It polls the host list on a timer and exposes the
 * latest results as all equipments, as ethernet equipments and as wifi equipments. Reading
 * equipments or _equipments for the first time starts the polling, and onCleared stops it. It also
 * holds the wifi and ethernet expand toggles for binding, and passes notice-view counting and the
 * isEole check to the repository.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import android.app.Application

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.Information

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.internal.Lambda

class MyEquipmentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built the first time it is read, by BboxRepositoryProvider acting as the lazy initializer.
     */
    val repository: BboxRepository by lazy(BboxRepositoryProvider(application))

    internal var timer: Timer? = null

    /**
     * Runs on the timer's thread, not the main thread; the EquipmentsLoader is given the
     * repository and this view model.
     */
    internal fun loadEquipments() {
        Information.getInstance(getApplication()).getHosts(EquipmentsLoader(repository, this))
    }

    val isWifiExpanded: ObservableBoolean by lazy { ObservableBoolean(false) }

    val isEthernetExpanded: ObservableBoolean by lazy { ObservableBoolean(false) }

    fun expandEthernet() {
        isEthernetExpanded.set(!isEthernetExpanded.get())
    }

    fun expandWifi() {
        isWifiExpanded.set(!isWifiExpanded.get())
    }

    fun incrementNumberOfNoticeViews() {
        repository.incrementNumberOfNoticeViews()
    }

    fun shouldShowNotice(): Boolean {
        // Counts 0, 3 and 6 give true; counts 1, 2 and 4 give false.
        return repository.getNumberOfNoticeViews() % 3 == 0
    }

    fun isEole(): Boolean {
        return repository.isEole()
    }

    val equipments: LiveData<List<Equipment>> by lazy {
        // Identity map that exposes the mutable source as read-only LiveData; its first read
        // starts the timer.
        Transformations.map(_equipments) { it }
    }

    val ethernet: LiveData<List<Equipment>> by lazy {
        // Ethernet devices are listed in ascending port order.
        Transformations.map(equipments) { devices ->
            devices.filter { it.isEthernet }.sortedBy { it.port }
        }
    }

    val wifi: LiveData<List<Equipment>> by lazy {
        Transformations.map(equipments) { devices ->
            devices.filter { !it.isEthernet }
        }
    }

    /**
     * The lazy block runs once, so only one Timer is ever created; it calls loadEquipments at once
     * (delay 0), then once every period set by the refresh_device_map_delay wording, default 15000
     * ms.
     */
    internal val _equipments: MutableLiveData<List<Equipment>> by lazy {
        MutableLiveData<List<Equipment>>().also {
            timer = Timer().apply {
                scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        loadEquipments()
                    }
                }, 0, Wording.getLong("refresh_device_map_delay", 15000))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // timer stays null if _equipments was never read, which is why safe calls are used; purge
        // then removes the cancelled tasks.
        timer?.cancel()
        timer?.purge()
    }
}

// Sort key: whether the equipment is connected by ethernet.
internal object EthernetSortKey : Lambda<Comparable<*>?>(1), Function1<Equipment, Comparable<*>?> {
  override fun invoke(it: Equipment): Comparable<*>? {
    return it.isEthernet
  }
}

// Sort key: the port the equipment is plugged into.
internal object PortSortKey : Lambda<Comparable<*>?>(1), Function1<Equipment, Comparable<*>?> {
  override fun invoke(it: Equipment): Comparable<*>? {
    return it.port
  }
}
