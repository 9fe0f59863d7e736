/*
 * Aggregates radio information across SIMs: one CellInfoMonitor per OperatorInfo, each reporting
 * back to this provider, which reposts the changes to its own registered callbacks. SIM list
 * changes arrive as posted tasks that add or remove monitors by slot. A new callback gets an
 * immediate replay of every monitor's current list, and a removed callback gets a final change
 * from that list to empty. The carrier aggregation receiver and shared registries are created once
 * and passed to every monitor.
 */
package app.telephony5

import android.content.Context
import android.telephony.TelephonyManager
import app.provider.ListsCallback
import app.provider.OperatorInfo
import app.provider.SimInformationProvider
import app.registry.ServiceRegistry
import app.cellinfo.CellInformation
import com.v3d.android.library.core.provider.MonitoringProvider
import com.v3d.android.library.core.provider.ProviderMarker
import device.ReflectionProviderRegistry
import util.log.Log2

internal open class SimRadioInfoProvider(
    context: Context,
    private val simInformationProvider: SimInformationProvider,
    private val telephonyManager: TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
) : MonitoringProvider(context), ListsCallback, CellInfoCallback {

    /**
     * Keyed by OperatorInfo equality, while added and removed SIMs are matched by slot alone.
     */
    private val simRadioProviders: MutableMap<OperatorInfo, CellInfoMonitor> = mutableMapOf()
    private val callbackLock = ServiceRegistry()
    private val simChangeListener = ReflectionProviderRegistry(callbackLock)
    private val carrierAggregation4GReceiver = CarrierAggregation4GReceiver(context)

    /**
     * The cast throws ClassCastException for a marker that is not a CellInfoCallback.
     */
    override fun addCallback(callback: ProviderMarker): Boolean =
        addCallbackAndNotify(callback as CellInfoCallback)

    override fun removeCallback(callback: ProviderMarker): Boolean =
        removeCallbackAndNotify(callback as CellInfoCallback)

    /**
     * Called by the monitors; the fan-out to callbacks is handed to post instead of running
     * inline.
     */
    override fun onRadioInformationsChanged(
        previousRadioInformations: List<CellInformation>,
        currentRadioInformations: List<CellInformation>
    ) {
        post({
            notifyRadioChanged(this, previousRadioInformations, currentRadioInformations)
        }, "radio changed")
    }

    override fun onListsChanged(
        previousSimInformations: List<OperatorInfo>,
        currentSimInformations: List<OperatorInfo>
    ) {
        post({
            handleSimChanged(this, previousSimInformations, currentSimInformations)
        }, "sim changed")
    }

    /**
     * False with no monitors; otherwise true as soon as one monitor reports it.
     */
    override fun needSoftReboot(): Boolean {
        val monitors = getSimProviders()
        return monitors.isNotEmpty() && monitors.values.any { it.needSoftReboot() }
    }

    override fun softReboot() {
        super.softReboot()

        // Reboot only the monitors that need it
        getSimProviders().filterValues { it.needSoftReboot() }.forEach { it.value.softReboot() }
    }

    @Synchronized
    open fun addSimCallback(callback: CellInfoCallback, simInformation: OperatorInfo) {
        // Creates a monitor on first use of this SIM and reuses it afterwards; the callback is
        // added either way.
        val cim = getSimProviders().getOrPut(simInformation) {
            CellInfoMonitor(
                context,
                simChangeListener,
                carrierAggregation4GReceiver,
                simInformationProvider,
                simInformation.simSlot,
                callbackLock,
                telephonyManager
            )
        }

        cim.addCallback(callback)
    }

    @Synchronized
    open fun removeSimCallback(callback: CellInfoCallback, simInformation: OperatorInfo) {
        // Unknown SIMs are ignored. A dropped monitor is recreated by a later addSimCallback for
        // the same OperatorInfo.
        simRadioProviders[simInformation]?.apply {
            removeCallback(callback)

            // Drop our own callback if it is the last one left
            if (this.callbacks.let { it.size == 1 && it.contains(this@SimRadioInfoProvider) }) {
                removeCallback(this@SimRadioInfoProvider)
            }

            // Forget the monitor once it is no longer running
            if (!this.running) {
                simRadioProviders.remove(simInformation)
            }
        }
    }

    /**
     * Add a callback and, when running, send it the current radio informations of every SIM
     */
    open fun addCallbackAndNotify(callback: CellInfoCallback): Boolean {
        synchronized(this) {
            return super.addCallback(callback).also {
                // Provider already running
                if (running) {
                    // mapValues is used only for its side effect. Each monitor's list is delivered
                    // synchronously as a change from empty, while this provider's lock is held.
                    getSimProviders().toMap().mapValues { entry ->
                        synchronized(this) {
                            Log2.verbose(TAG, "[add callback] Running")
                            callback.onRadioInformationsChanged(emptyList(), entry.value.getCellInfoList())
                        }
                    }
                }
            }
        }
    }

    /**
     * Remove a callback and, when running, tell it that the radio informations of every SIM are gone
     */
    @Synchronized
    open fun removeCallbackAndNotify(callback: CellInfoCallback): Boolean {
        if (running) {
            // The notices are posted and run after the callback has been removed below; they call
            // it directly, so it still receives a change from each monitor's list to empty.
            getSimProviders().toMap().mapValues { entry ->
                post({
                    notifyCallbackRemoved(this, callback, entry)
                }, "remove callback")
            }
        }

        return super.removeCallback(callback)
    }

    /**
     * Existing monitors get this provider as a callback before SIM list changes start arriving.
     */
    override fun start() {
        // stop undoes these steps in reverse order.
        carrierAggregation4GReceiver.register()
        synchronized(this) { getSimProviders().values.forEach { it.addCallback(this) } }
        simInformationProvider.registerCallback(this)
    }

    override fun stop() {
        simInformationProvider.unregisterCallback(this)
        synchronized(this) { getSimProviders().values.forEach { it.removeCallback(this) } }
        carrierAggregation4GReceiver.unregister()
    }

    /**
     * A slot filter matching no SIM yields an empty list; lists from several monitors are
     * concatenated in map order.
     */
    @Synchronized
    open fun getRadioInformations(simSlot: Int? = null): List<CellInformation?> {
        val returnValues: MutableList<CellInformation?> = mutableListOf()
        val radioList = if (simSlot != null) {
            getSimProviders().toMap().filter { simSlot == it.key.simSlot }
                .let { filteredMap -> filteredMap.values.toList() }
        } else
            getSimProviders().toMap().values.toList()

        // Get the radio information of the selected sims
        for (radioInformationProvider in radioList) {
            returnValues.addAll(radioInformationProvider.getCellInfoList())
        }

        return returnValues.toList()
    }

    open fun getSimProviders(): MutableMap<OperatorInfo, CellInfoMonitor> = simRadioProviders

    companion object {

        private fun notifyRadioChanged(
            j: SimRadioInfoProvider,
            list: List<CellInformation>,
            list2: List<CellInformation>
        ) {
            synchronized(j) {
                Log2.verbose(j.TAG, "[radio changed] Running with ${list.size} to ${list2.size}")
                j.callbacks.forEach { (it as CellInfoCallback).onRadioInformationsChanged(list, list2) }
            }
        }

        /**
         * Removals run before additions, and a slot present in both lists is left alone. Example:
         * old slots 0 and 1, new slot 1 only: slot 0 loses this provider's callback, nothing is
         * added.
         */
        private fun handleSimChanged(
            j: SimRadioInfoProvider,
            list: List<OperatorInfo>,
            list2: List<OperatorInfo>
        ) {
            Log2.verbose(j.TAG, "[sim changed] Running with ${list.size} to ${list2.size}")

            // SIM removed
            list.filter { !j.containsSimInformation(list2, it) }.forEach { simInfo ->
                j.removeSimCallback(j, simInfo)
            }

            // SIM added
            list2.filter { !j.containsSimInformation(list, it) }.forEach { simInfo ->
                j.addSimCallback(j, simInfo)
            }
        }

        private fun notifyCallbackRemoved(
            j: SimRadioInfoProvider,
            k: CellInfoCallback,
            entry: Map.Entry<OperatorInfo, CellInfoMonitor>
        ) {
            synchronized(j) {
                Log2.verbose(j.TAG, "[remove callback] Running")
                k.onRadioInformationsChanged(entry.value.getCellInfoList(), emptyList())
            }
        }
    }

    /**
     * Matches by simSlot only, so a different OperatorInfo on the same slot counts as present.
     */
    private fun containsSimInformation(
        simInformations: List<OperatorInfo>,
        operatorInfo: OperatorInfo
    ): Boolean {
        return simInformations.any { it.simSlot == operatorInfo.simSlot }
    }
}
