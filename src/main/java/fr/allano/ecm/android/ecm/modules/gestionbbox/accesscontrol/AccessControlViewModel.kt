/*
 * Exposes the Bbox parental-control and wireless-control schedules, plus the list of known
 * devices, as LiveData for a screen. It also forwards that screen's actions to the BboxRepository
 * singleton. Each schedule is fetched once inside a liveData builder, and several mapped LiveData
 * derive an enabled flag and per-day rules from it. Device lists come from repository.hosts. The
 * write actions run in viewModelScope and call repository setters.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.ParentalControlScheduler
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Rule
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.WirelessControlScheduler
import kotlinx.coroutines.launch

class AccessControlViewModel(application: Application) : AndroidViewModel(application) {

    val repository by lazy { BboxRepository.getInstance(application) }

    /*
        PARENTAL CONTROL
     */

    private val parental: LiveData<ParentalControlScheduler?> = liveData {
        // The builder block runs when the LiveData first gets an active observer and emits
        // whatever the repository returns, null included.
        val parentalScheduler = repository.getParentalScheduler()
        emit(parentalScheduler)
    }

    /**
     * A null scheduler maps to false.
     */
    val isParentalEnabled: LiveData<Boolean> by lazy {
        Transformations.map(parental) { se -> se?.isEnabled ?: false }
    }

    /**
     * Drops disabled rules and merges the rest by day. For example, two enabled Monday rules with
     * times "08:00-10:00" and "14:00-16:00" become one copy of the first rule with time
     * "08:00-10:00\n14:00-16:00". Days keep their first-seen order, and a null scheduler yields an
     * empty list.
     */
    val parentalRules: LiveData<List<Rule>> by lazy {
        Transformations.map(parental) { scheduler ->
            (scheduler?.rules ?: emptyList())
                .filter { it.isEnabled }
                .groupBy { it.day }
                .map { kv -> kv.value[0].copy().apply { time = kv.value.joinToString("\n") { rule -> rule.time } } }
        }
    }

    val allDevices: LiveData<List<Equipment>> by lazy {
        // Hosts flagged isNone are excluded here, so every list derived from allDevices excludes
        // them too.
        Transformations.map(repository.hosts) { static -> static.filter { !it.isNone } }
    }

    val restrictedDevices: LiveData<List<Equipment>> by lazy {
        Transformations.map(allDevices) { devices -> devices.filter { it.isRestricted } }
    }

    val parentalKnownDevices : LiveData<String> by lazy {
            Transformations.map(allDevices) {
                // Inserts the count of allDevices into the wording string, so three devices gives
                // that text formatted with 3.
                String.format(Wording.getString("parental_known_devices"), it.size)
            }
    }

    /*
        WIRELESS CONTROL
     */

    private val wireless: LiveData<WirelessControlScheduler?> = liveData {
        val wirelessScheduler = repository.getWirelessScheduler()
        emit(wirelessScheduler)
    }

    val isWirelessEnabled: LiveData<Boolean> by lazy {
        Transformations.map(wireless) { se -> se?.isEnabled ?: false }
    }

    /**
     * Same per-day merging of enabled rules as parentalRules, applied to the wireless scheduler.
     */
    val wirelessRules: LiveData<List<Rule>> by lazy {
        Transformations.map(wireless) { scheduler ->
            (scheduler?.rules ?: emptyList())
                .filter { it.isEnabled }
                .groupBy { it.day }
                .map { kv -> kv.value[0].copy().apply { time = kv.value.joinToString("\n") { rule -> rule.time } } }
        }
    }

    /*
        ADD OR REMOVE RESTRICTED DEVICES
     */

    fun addOrRemoveDevice(equipment: Equipment, callback: BboxCallback<Boolean>) {
        // The callback receives the repository result once setParentalHosts returns. If the
        // ViewModel is cleared first, the coroutine is cancelled and the callback is not called.
        viewModelScope.launch {
            val result = repository.setParentalHosts(equipment)
            callback.onResponse(result)
        }
    }

    fun addRestrictedDevice(context: Context) {
        context.startActivity(
            Intent(context, ParentalDevicesActivity::class.java)
        )
    }

    /*
        SCHEDULERS ENABLED/DISABLED
     */

    fun enabledParental(isEnabled: Boolean) {
        // No result is reported back, and the parental LiveData is not fetched again here.
        viewModelScope.launch {
            repository.setParentalScheduler(isEnabled)
        }
    }

    fun enabledWireless(isEnabled: Boolean) {
        viewModelScope.launch {
            repository.setWirelessScheduler(isEnabled)
        }
    }

    fun reloadAllDevices() {
        repository.loadHosts()
    }

    // Does nothing.
    fun addParentalRule(context: Context) {
    }

    // Does nothing.
    fun addWirelessRule(context: Context) {
    }
}
