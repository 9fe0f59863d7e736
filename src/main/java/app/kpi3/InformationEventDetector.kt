/*
 * Turns change notifications from the radio, activity and Wi‑Fi providers into KPI events, all
 * delivered through the one EventCallback passed in. For radio, it compares only the first entry
 * of the previous and current lists, attribute by attribute. It emits one event per changed
 * attribute, each tagged with a KpiKey built from the current SIM's MCC and MNC, and then a
 * RADIO_UPDATED summary. Activity and Wi‑Fi events are sent without a key. Connectivity, IP
 * address and list notifications produce no events.
 */
package app.kpi3

import com.v3d.android.library.radio.radio.RadioInformationProviderCallback
import com.v3d.android.library.radio.radio.model.RadioInformation
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.equalcore.internal.provider.EQKpiEvents
import activity.ActivityInformation
import app.event.ActivityEvent
import app.event.CountEvent
import app.event.DataStateEvent
import app.event.PayloadEvent
import app.event.RadioBearerChangedEvent
import app.event.RadioLocationChangedEvent
import app.event.RadioNetstatChangedEvent
import app.event.RadioRssiChangedEvent
import app.event.RadioUpdatedEvent
import app.provider.ListsCallback
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformation
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationListener
import com.v3d.android.library.wifi.wifi.provider.WifiInformationListener
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface
import ipaddress.IpAddressInformation
import ipaddress.IpAddressInformationCallback
import kpi.KpiKey
import activity.provider.ActivityListener
import util.log.Log2
import wifi.scan.WifiInformation

class InformationEventDetector(private val callback: EventCallback) : ListsCallback, RadioInformationProviderCallback, ActivityListener, WifiInformationListener, ConnectivityInformationListener, IpAddressInformationCallback {

    interface EventCallback {
        /**
         * Only radio events pass a key; activity and Wi‑Fi events rely on the null default.
         */
        fun onEventDetected(type: EQKpiEvents, event: EQKpiEventInterface, key: KpiKey? = null)
    }

    companion object {
        /**
         * List of event types that the event detector will produce.
         */
        @JvmField
        val radioEventTypes = listOf(
            EQKpiEvents.RADIO_NETSTAT_CHANGED,
            EQKpiEvents.RADIO_BEARER_CHANGED,
            EQKpiEvents.RADIO_DATA_STATE_CHANGED,
            EQKpiEvents.RADIO_RSSI_CHANGED,
            EQKpiEvents.RADIO_LOCATION_CHANGED,
            EQKpiEvents.RADIO_UPDATED,
            EQKpiEvents.GLS_ACTIVITY_CHANGE,
            EQKpiEvents.WIFI_RSSI_CHANGED,
            EQKpiEvents.WIFI_STATUS_CHANGED
        )

        /**
         * Lives in the companion, so every detector instance fills activity events through the
         * same mapper.
         */
        private val activityTracker = ActivityKpiMapper()
    }

    private fun dispatchLocationChange(old: CellInformation, new: CellInformation, key: KpiKey) {
        // Fires when either the cell id or the effective TAC differs, e.g. cid 100→101 with an
        // unchanged TAC. The event is sent only when both new values are non-null, so a cell that
        // loses its id or TAC emits nothing.
        if (old.cid != new.cid || old.effectiveTac != new.effectiveTac) {
            val cid = new.cid
            val lac = new.effectiveTac
            if (cid != null && lac != null) {
                callback.onEventDetected(
                    EQKpiEvents.RADIO_LOCATION_CHANGED,
                    RadioLocationChangedEvent(cid.toInt(), lac, key),
                    key
                )
            }
        }
    }

    private fun dispatchBearerChange(old: RadioInformation, new: RadioInformation, key: KpiKey) {
        // A change to a null network type emits nothing. The new cell's generation, which may be
        // null, is passed along so the mapper can refine the network type.
        if (old.networkType != new.networkType) {
            new.networkType?.let { type ->
                val eqNetworkType = NetworkTypeMapper.toEqNetworkType(type, new.cellInformation?.generation)
                callback.onEventDetected(
                    EQKpiEvents.RADIO_BEARER_CHANGED,
                    RadioBearerChangedEvent(eqNetworkType, key),
                    key
                )
            }

        }
    }

    private fun dispatchRssiChange(old: CellInformation, new: CellInformation, key: KpiKey) {
        // As with the bearer, a change to a null RSSI is detected but not reported.
        if (old.rssiDbm != new.rssiDbm) {
            new.rssiDbm?.let { rssi ->
                callback.onEventDetected(
                    EQKpiEvents.RADIO_RSSI_CHANGED,
                    RadioRssiChangedEvent(rssi, key),
                    key
                )
            }
        }
    }

    private fun dispatchDataStateChange(old: RadioInformation, new: RadioInformation, key: KpiKey) {
        // Unlike the bearer and RSSI checks, this emits even when the new status is null, handing
        // that value to the mapper.
        if (old.dataStatus != new.dataStatus) {
            val state = ConnectionStateMapper.mapConnectionState(new.dataStatus)
            callback.onEventDetected(
                EQKpiEvents.RADIO_DATA_STATE_CHANGED,
                DataStateEvent(state, key),
                key
            )
        }
    }

    private fun dispatchNetstatChange(old: RadioInformation, new: RadioInformation, key: KpiKey) {
        // Both sides are mapped because the event carries the old and the new service state.
        if (old.networkStatus != new.networkStatus) {
            val oldState = ServiceStateMapper.toServiceState(old.networkStatus)
            val newState = ServiceStateMapper.toServiceState(new.networkStatus)
            callback.onEventDetected(
                EQKpiEvents.RADIO_NETSTAT_CHANGED,
                RadioNetstatChangedEvent(oldState, newState, key),
                key
            )
        }
    }

    override fun onActivityChanged(activityInformation: ActivityInformation) {
        // A fresh event is built on each call and filled in place through its activityPart.
        val event = ActivityEvent()
        activityTracker.fillActivityPart(event.activityPart, activityInformation)

        callback.onEventDetected(EQKpiEvents.GLS_ACTIVITY_CHANGE, event)
    }

    /**
     * Dispatches the radio events derived from a change in the list of [RadioInformation].
     */
    override fun onRadioInformationsChanged(
        previousRadioInformations: List<RadioInformation>,
        currentRadioInformations: List<RadioInformation>
    ) {
        Log2.verbose(
            "InformationProviderEventDetector",
            "onRadioInformationsChanged($previousRadioInformations, $currentRadioInformations)"
        )

        // Later list entries are ignored. An empty current list returns before any event. An empty
        // previous list leaves the old snapshot null.
        val previousCellSnapshot = previousRadioInformations.firstOrNull() as RadioInformation?
        val currentCellSnapshot = currentRadioInformations.firstOrNull() as RadioInformation? ?: return
        // Without SIM information no key can be built, so nothing is emitted. Without an MCC
        // nothing is emitted either. An MNC that is missing or not numeric becomes -1, e.g. "01"
        // gives 1 and null gives -1.
        val operatorInfo = currentCellSnapshot.simInformation ?: return

        // Based on this information, we dispatch specific events.
        operatorInfo.mcc?.let { mcc ->
            val key = KpiKey(mcc.toInt(), operatorInfo.mnc?.toIntOrNull() ?: -1)

            // With no previous snapshot there is nothing to compare, so only the summary below is
            // sent.
            previousCellSnapshot?.also { old ->
                val oldCell = old.cellInformation
                val newCell = currentCellSnapshot.cellInformation
                // Dispatch order is netstat, data state, bearer, then location and RSSI. The
                // cell-level checks run only when both snapshots carry cell information.
                dispatchNetstatChange(old, currentCellSnapshot, key)
                dispatchDataStateChange(old, currentCellSnapshot, key)
                dispatchBearerChange(old, currentCellSnapshot, key)
                if (oldCell != null && newCell != null) {
                    dispatchLocationChange(oldCell, newCell, key)
                    dispatchRssiChange(oldCell, newCell, key)
                }
            }

            // Finally, generate the "summary" event.
            callback.onEventDetected(EQKpiEvents.RADIO_UPDATED, RadioUpdatedEvent(key), key)
        }
    }

    override fun onConnectivityInformationChanged(
        previousConnectivityInformation: List<ConnectivityInformation>,
        currentConnectivityInformation: List<ConnectivityInformation>
    ) {
        //not used for now
    }

    override fun onWifiInformationChanged(previousWifiInfo: WifiInformation?,currentWifiInformation: WifiInformation?) {

        // handle rssi change
        currentWifiInformation?.wifiInfo?.rssi?.also { newRssi ->
            if (previousWifiInfo?.wifiInfo?.rssi != newRssi) {
                // Also fires when the previous info or its RSSI is null, as long as the current
                // RSSI is known.
                callback.onEventDetected(EQKpiEvents.WIFI_RSSI_CHANGED, CountEvent(newRssi))
            }
        }
        // handle wifi state change
        if (previousWifiInfo?.state != currentWifiInformation?.state) {
            // The state comparison treats null as a value, so gaining or losing Wi‑Fi information
            // counts as a change. A null current info passes null to the normalizer.
            val newState = StateNormalizer.normalize(currentWifiInformation?.getConnectivityState())
            callback.onEventDetected(EQKpiEvents.WIFI_STATUS_CHANGED, PayloadEvent(newState))
        }
    }

    override fun onListsChanged(
        previousSimInformations: List<*>,
        currentSimInformations: List<*>
    ) {
        // Only logs the two lists; no event is derived from them.
        Log2.verbose(
            "InformationProviderEventDetector",
            "onSimInformationsChanged($previousSimInformations, $currentSimInformations)"
        )
    }

    override fun onIpAddressesChanged(
        previousIpAddressInformation: List<IpAddressInformation>,
        currentIpAddressInformation: List<IpAddressInformation>
    ) {
        // nothing to detect here
    }

}
