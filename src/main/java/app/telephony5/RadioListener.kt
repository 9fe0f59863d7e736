/*
 * Default methods that turn telephony events into updates on a StatefulFilter, with the work done
 * in RadioListenerHelper. Implementers supply the TelephonyManager, the owning CellInfoMonitor
 * (used only for its context), the filter, and a slot for the user's mobile-data state. Cell info,
 * cell location and signal strength updates each read the current network type, signal strength,
 * operator and service state from the manager and pass them to the filter together with the event,
 * returning the filter's Future where there is one. The data-state transition and service-state
 * diff hooks have empty helper bodies.
 */
package app.telephony5

import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import java.util.concurrent.Future
import telephony2.TelephonyHelper
import util.log.Log2

internal interface RadioListener {

    fun getTelephonyManager(): TelephonyManager

    fun getCellContext(): CellInfoMonitor

    /**
     * May be null; every helper then skips the filter call and returns null.
     */
    fun getRadioProcessor(): StatefulFilter?

    fun onCellLocation(cellLocation: CellLocation?) {
        RadioListenerHelper.notifyCellLocationChanged(this, cellLocation)
    }

    fun onSignalStrengthsChanged2(signalStrength: SignalStrength) {
        RadioListenerHelper.notifySignalStrengthChanged(this, signalStrength)
    }

    fun onMobileDataStateTransition(previousState: Boolean?, currentState: Boolean) {
        RadioListenerHelper.notifyMobileDataStateDiff(this, previousState, currentState)
    }

    /**
     * Goes through submitCellInfoList, which drops a null list before it reaches requestCellInfo.
     */
    fun processCellInfo(cellInfos: List<CellInfo>?): Future<*>? {
        return RadioListenerHelper.submitCellInfoList(this, cellInfos)
    }

    fun requestCellInfo(cellInfos: List<CellInfo>?): Future<*>? {
        return RadioListenerHelper.submitCellInfo(this, cellInfos)
    }

    fun processCellLocation(cellLocation: CellLocation?): Future<*>? {
        return RadioListenerHelper.submitCellLocation(this, cellLocation)
    }


    /**
     * Null means no user mobile-data state has been seen yet.
     */
    fun getMobileDataState(): Boolean?
    fun setMobileDataState(status: Boolean?)
    fun onMobileDataEnabled(status: Boolean) {
        RadioListenerHelper.notifyUserMobileDataStateChanged(this, status)
    }

    fun onAllCellInfo(cellInfos: List<CellInfo>?) {
        RadioListenerHelper.notifyCellInfoChanged(this, cellInfos)
    }

    fun onServiceState(serviceState: ServiceState?) {
        RadioListenerHelper.notifyServiceStateChanged(this, serviceState)
    }

    fun onServiceStateDiff(previousServiceState: ServiceState?, currentServiceState: ServiceState?) {
        RadioListenerHelper.notifyServiceStateDiff(this, previousServiceState, currentServiceState)
    }

    object RadioListenerHelper {
        /**
         * Empty, so onMobileDataStateTransition has no effect unless an implementer overrides it.
         */
        fun notifyMobileDataStateDiff(
            radioListener: RadioListener,
            previousState: Boolean?,
            currentState: Boolean
        ) {

        }

        /**
         * Empty, so onServiceStateDiff has no effect unless an implementer overrides it.
         */
        fun notifyServiceStateDiff(
            radioListener: RadioListener,
            previousServiceState: ServiceState?,
            currentServiceState: ServiceState?
        ) {

        }

        fun notifyCellInfoChanged(radioListener: RadioListener, cellInfos: List<CellInfo>?) {
            Log2.verbose(TAG, "onCellInfoChanged($cellInfos)")
            radioListener.processCellInfo(cellInfos)
        }

        /**
         * The safe call means that without a filter, none of the manager reads below run and null
         * is returned.
         */
        fun submitCellInfo(radioListener: RadioListener, cellInfos: List<CellInfo>?): Future<*>? {
            val context = radioListener.getCellContext().getContext()
            return radioListener.getRadioProcessor()?.updateWithCellInfos(
                cellInfos,
                TelephonyHelper.getNetworkType(
                    context,
                    radioListener.getTelephonyManager()
                ),
                TelephonyHelper.getSignalStrength(radioListener.getTelephonyManager()),
                TelephonyHelper.getServiceState(
                    context,
                    radioListener.getTelephonyManager(),
                    radioListener.getRadioProcessor()
                )
            )
        }

        /**
         * The previous state is read from the filter first, so the diff hook sees the old and new
         * states before the filter stores the new one. Diff and store happen under the listener's
         * lock.
         */
        fun notifyServiceStateChanged(
            radioListener: RadioListener,
            currentServiceState: ServiceState?
        ) {
            Log2.verbose(TAG, "onServiceStateChanged($currentServiceState)")
            val serviceStateBefore = radioListener.getRadioProcessor()?.getServiceState()
            synchronized(radioListener) {
                radioListener.onServiceStateDiff(serviceStateBefore, currentServiceState)
                radioListener.getRadioProcessor()?.setServiceState(currentServiceState)
            }
        }

        fun notifyCellLocationChanged(radioListener: RadioListener, cellLocation: CellLocation?) {
            Log2.verbose(TAG, "onCellLocationChanged($cellLocation)")
            radioListener.processCellLocation(cellLocation)
        }

        /**
         * Starting from null, true gives transition(null, true) and stores true; a second true
         * does nothing; then false gives transition(true, false). The check and the update share
         * the listener's lock.
         */
        fun notifyUserMobileDataStateChanged(radioListener: RadioListener, status: Boolean) {
            Log2.verbose(TAG, "onUserMobileDataStateChanged($status)")
            synchronized(radioListener) {
                if (radioListener.getMobileDataState() == null || (radioListener.getMobileDataState() != status)) {
                    radioListener.onMobileDataStateTransition(
                        radioListener.getMobileDataState(),
                        status
                    )
                    // and update
                    radioListener.setMobileDataState(status)
                }
            }
        }

        /**
         * The given strength goes to the filter together with the cell location read now from the
         * manager; nothing happens without a filter.
         */
        fun notifySignalStrengthChanged(
            radioListener: RadioListener,
            signalStrength: SignalStrength
        ) {
            Log2.verbose(TAG, "onSignalStrengthsChanged($signalStrength)")

            val context = radioListener.getCellContext().getContext()
            radioListener.getRadioProcessor()?.updateCellAndSignal(
                TelephonyHelper.getCellLocation(
                    context,
                    radioListener.getTelephonyManager()
                ),
                signalStrength,
                TelephonyHelper.getNetworkType(context, radioListener.getTelephonyManager()),
                radioListener.getTelephonyManager().networkOperator,
                TelephonyHelper.getServiceState(
                    context,
                    radioListener.getTelephonyManager(),
                    radioListener.getRadioProcessor()
                )
            )

        }

        /**
         * A null list returns null without touching the filter, whereas calling
         * requestCellInfo(null) directly still passes null on.
         */
        fun submitCellInfoList(
            radioListener: RadioListener,
            cellInfos: List<CellInfo>?
        ): Future<*>? {
            if (cellInfos == null) {
                return null
            }
            return radioListener.requestCellInfo(cellInfos)
        }

        /**
         * Same pattern as submitCellInfo, but the location goes with the current signal strength
         * and operator.
         */
        fun submitCellLocation(
            radioListener: RadioListener,
            cellLocation: CellLocation?
        ): Future<*>? {
            val context = radioListener.getCellContext().getContext()
            return radioListener.getRadioProcessor()?.updateWithCellLocation(
                cellLocation,
                TelephonyHelper.getSignalStrength(radioListener.getTelephonyManager()),
                TelephonyHelper.getNetworkType(context, radioListener.getTelephonyManager()),
                radioListener.getTelephonyManager().networkOperator,
                TelephonyHelper.getServiceState(
                    context,
                    radioListener.getTelephonyManager(),
                    radioListener.getRadioProcessor()
                )
            )
        }
    }

    companion object {
        private val TAG = "RadioListener"
    }
}
