/*
 * Turns radio information held by a StatefulFilter into CellSnapshot lists and hands them to
 * registered callbacks. The constructor derives a subscription-specific TelephonyManager, then
 * builds the filter, a PhoneStateMonitor listener and a RadioInformationTimer on it, each only
 * when the value before it exists. start() runs the timer, primes the listener with the current
 * cell location and cell info, and then lets softReboot() register the listener for its granted
 * events; stop() undoes this. Filter callbacks post a task that rebuilds the snapshots under the
 * monitor lock and calls the callbacks only when the list differs from the cached one.
 */
package app.telephony5

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.cellinfo.CellInformation
import app.cellinfo.CellSnapshot
import app.cellinfo.ConnectionState
import app.provider.SimInformationProvider
import app.registry.ServiceRegistry
import repository.AuthToken
import app.telephony4.TelephonyRegistrar
import com.v3d.android.library.core.provider.MonitoringProvider
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import telephony2.DataStateMapper
import telephony2.NetworkTypeResolver
import telephony2.ServiceStatusResolver
import telephony2.TelephonyHelper
import util.log.Log2

internal class CellInfoMonitor(
    context: Context,
    radioProcessorRepository: AuthToken,
    carrierAggregation4GBroadcastReceiver: CarrierAggregation4GReceiver,
    private val simInformationProvider: SimInformationProvider,
    private val subscriptionId: Int?,
    private val reflectionFactory: ServiceRegistry,
    telephonyManager: TelephonyManager?
) : MonitoringProvider(context), StatefulFilter.RadioInformationCallback {

    companion object {
        /**
         * Runs inside the posted task. Holding the monitor lock makes comparing, notifying and
         * replacing the cache one step, so two notifications never compare against the same old
         * cache. Every registered callback must be a CellInfoCallback, or the cast throws. When
         * the rebuilt list equals the cache, no callback is called and the cache stays as it was.
         */
        private fun notifyCallbacks(
            monitor: CellInfoMonitor,
            cellInformations: List<CellInformation?>,
            serviceState: ServiceState?
        ) {
            synchronized(monitor) {
                Log2.verbose(monitor.TAG, "[notify callbacks] Running for ${monitor.callbacks.size}" )
                val previousSnapshots = monitor.cachedCellInfos.toList()
                val cellSnapshots = monitor.buildCellInfoSnapshots(cellInformations, serviceState, monitor.dataConnectionState)
                if (previousSnapshots != cellSnapshots) {
                    monitor.callbacks.forEach {
                        (it as CellInfoCallback).onCellSnapshotsChanged(previousSnapshots, cellSnapshots)
                    }
                    // A fresh ArrayList is stored, so a callback that changes the list it was
                    // given does not change the cache.
                    monitor.cachedCellInfos = ArrayList(cellSnapshots)
                }
            }
        }
    }

    // subscription-specific manager when a subscription id is given
    private val telephonyManager: TelephonyManager? =
        telephonyManager?.let {
            // With a null subscriptionId the given manager is used as it is; with a null manager
            // this field is null and so are the filter, listener and timer built from it.
            subscriptionId?.let {
                telephonyManager.createForSubscriptionId(it)
            } ?: telephonyManager
        }

    /**
     * The filter gets its own single-thread executor, so the tasks submitted to it run one after
     * another in order.
     */
    private val radioProcessor =
        this.telephonyManager?.let {
            StatefulFilter(
                context,
                it,
                radioProcessorRepository,
                carrierAggregation4GBroadcastReceiver,
                Executors.newSingleThreadExecutor(),
                this
            )
        }
    /**
     * Holds the last list delivered to callbacks. It starts empty, and buildCellInfoSnapshots
     * never returns an empty list, so the first notification always reaches the callbacks.
     */
    private var cachedCellInfos: MutableList<CellSnapshot> = mutableListOf()

    // the state keeper/listener
    private val cellStateListener = this.telephonyManager?.let {
        PhoneStateMonitor(
            it,
            radioProcessor,
            this
        )
    }

    // the network monitor
    private val networkMonitor =
        (this.telephonyManager?.let { manager ->
            cellStateListener?.let {
                // Created only when both the manager and the listener exist.
                RadioInformationTimer(
                    context,
                    manager,
                    radioProcessor
                )
            }
        })


    override fun anyOfPermissions(): List<String> {
        return listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Both filter callbacks ignore their arguments. They read the filter's recent information and
     * the current service state on the calling thread, and the snapshots are built later in the
     * posted task.
     */
    override fun onRadioInformationsChanged(
        previousCellInformations: List<CellInformation?>,
        currentCellInformations: List<CellInformation?>
    ) {
        postNotifyCallbacks(
            processorCellInfos, TelephonyHelper.getServiceState(getContext(), telephonyManager, radioProcessor)
        )
    }

    override fun onCurrentInformationChanged(
        previousCellInformation: CellInformation?,
        currentCellInformation: CellInformation
    ) {
        postNotifyCallbacks(
            processorCellInfos, TelephonyHelper.getServiceState(getContext(), telephonyManager, radioProcessor)
        )
    }

    /**
     * Empty when there is no filter or it holds no recent information; an empty list leads to a
     * single snapshot without a cell.
     */
    private val processorCellInfos: List<CellInformation?>
        get() =
            radioProcessor?.let {
                radioProcessor.recentRadioInformations ?: listOf()
            } ?: listOf()

    /**
     * True when the listener's granted events differ from the ones last registered. After stop()
     * clears lastListenedCells, any non-empty event list makes this true.
     */
    override fun needSoftReboot(): Boolean {
        return lastListenedCells != (cellStateListener?.currentGrantedEvents ?: emptyList())
    }

    private val dataConnectionState : ConnectionState
        get() {
            return telephonyManager?.let {
                // Before API 26 isDataEnabled is not available, so mobile data counts as enabled;
                // it also counts as enabled when ACCESS_NETWORK_STATE is not granted. Without a
                // manager the state is UNKNOWN.
                val isUserMobileDataEnabled : Boolean = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    true
                } else {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                        it.isDataEnabled
                    } else {
                        true
                    }
                }
            DataStateMapper.toConnectionState(it.dataState, isUserMobileDataEnabled)
            } ?: ConnectionState.UNKNOWN

        }

    /**
     * Returns a copy, so callers cannot change the cache through it.
     */
    val cellInfoList: List<CellSnapshot>
        get() = cachedCellInfos.toList()

    /**
     * The event list the listener was last registered with; softReboot() and needSoftReboot()
     * compare against it.
     */
    private var lastListenedCells : List<Any?> = emptyList()

    override fun requiredPermissions(): List<String> {
        return listOf(Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Registers again only when the granted events changed, e.g. from [A] to [A, B]. When the
     * listener or the manager is missing, the new list is still recorded and logged even though
     * nothing is registered.
     */
    override fun softReboot() {
        super.softReboot()
        val currentCells = cellStateListener?.currentGrantedEvents ?: emptyList()
        if (currentCells != lastListenedCells) {
            lastListenedCells = currentCells
            // re-register the listener for the granted events
            cellStateListener?.let { listener ->
                telephonyManager?.let {
                    TelephonyRegistrar.register(it, executor, listener)
                }

            }

            Log2.info(TAG, "Did start to listen $currentCells on $cellStateListener")
        }
    }




    /**
     * Builds one snapshot per cell, or a single snapshot without cell when none is known.
     */
    private fun buildCellInfoSnapshots(
        cellInformations: List<CellInformation?>,
        serviceState: ServiceState?,
        connectionState: ConnectionState
    ): List<CellSnapshot> {
        // Fetched once per build and shared by every snapshot; subscriptionId may be null.
        val subscriber = simInformationProvider.getSimInfo(subscriptionId)
        val cellSnapshots = ArrayList<CellSnapshot>()
        // nrState and the network type held in context are computed once and used for every cell.
        val nrState = NetworkTypeResolver.instance.getNrState(serviceState, cellInformations)
        val context =
            NetworkTypeResolver.instance.getNetworkType(getContext(), telephonyManager, nrState)
        // Three entries give three snapshots, and a null entry gives a snapshot with a null cell.
        // An empty list gives one snapshot with no cell, so the result is never empty.
        if (cellInformations.isNotEmpty()) {
            cellInformations.forEach {
                val status = ServiceStatusResolver.getServiceStatus(
                    it,
                    subscriber,
                    serviceState,
                    getContext().contentResolver
                )
                cellSnapshots.add(CellSnapshot(context, subscriber, it, status, connectionState, nrState))
            }
        } else {
            val status = ServiceStatusResolver.getServiceStatus(
                null,
                subscriber,
                serviceState,
                getContext().contentResolver
            )
            cellSnapshots.add(CellSnapshot(context, subscriber, null, status, connectionState, nrState))
        }
        return cellSnapshots
    }

    private fun postNotifyCallbacks(
        cellInformations: List<CellInformation?>,
        serviceState: ServiceState?
    ) {
        // The arguments are fixed now, but the snapshots are built only when the posted runnable
        // runs.
        post(Runnable { notifyCallbacks(this, cellInformations, serviceState) }, "notify callbacks")
    }

    @Synchronized
    override fun start() {
        // The timer starts even when the location steps below are skipped.
        networkMonitor?.startTimer()

        cellStateListener?.let { stateListener ->
            this.telephonyManager?.let { manager ->
                    if (ContextCompat.checkSelfPermission(
                            getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        try {
                            with(
                                TelephonyHelper.getCellLocation(
                                    getContext(),
                                    manager
                                )
                            ) {
                                Log2.verbose(TAG, "Will start with $this")
                                // A null future means there is no filter, and then nothing is
                                // waited for.
                                stateListener.processCellLocation(
                                    this
                                )?.get(1, TimeUnit.SECONDS)
                            }
                            with(manager.allCellInfo) {
                                Log2.verbose(TAG, "Will start with $this")
                                stateListener.requestCellInfo(
                                    this
                                )?.get(1, TimeUnit.SECONDS)
                            }
                        } catch (se: Exception) {
                            Log2.debug(TAG, "Failed to initialize $this due to $se")
                        }
                    }
                // Runs whenever the listener and the manager exist, whether or not fine location
                // was granted.
                softReboot()
            }
        }
    }

    @Synchronized
    override fun stop() {
        cellStateListener?.let { listener ->
            telephonyManager?.let {
                TelephonyRegistrar.unregister(it, listener)
                // Clearing this makes the next softReboot() register the listener again.
                lastListenedCells = emptyList()
                Log2.info(TAG, "Did stop to listen $listener")

            }

        }
        networkMonitor?.stopTimer()
        // The cached snapshots are not cleared here, so cellInfoList keeps the last delivered
        // list.
        radioProcessor?.clearAsync()
    }


}
