/*
 * Maps Android telephony readings onto NetworkType and NrState values. getNrState derives an
 * NrState from a ServiceState by making reflective calls and matching text in toString output. The
 * context overload of getNetworkType takes such a state and returns NR for a connected-style one.
 * Otherwise it reads the raw type from the TelephonyManager and passes it to the integer overload,
 * which looks up the enum entry and may promote LTE to LTE_CA. One shared instance lives in the
 * companion object.
 */
package com.v3d.android.library.radio.radio.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.Generation
import com.v3d.android.library.radio.radio.model.NetworkType
import app.registry.ReflectionHelper
import com.v3d.android.library.radio.radio.CarrierAggregation4GBroadcastReceiver

class NetworkTypeHelper(
    private val reflectionHelper: ReflectionHelper = ReflectionHelper()
) {
    companion object {
        /**
         * Returns the shared, eagerly built instance, which uses a default ReflectionHelper.
         */
        @JvmStatic
        fun getInstance(): NetworkTypeHelper = instance
        private val instance: NetworkTypeHelper = NetworkTypeHelper()
        /**
         * These states count as active NR. Any other state, including null, falls through to the
         * TelephonyManager lookup.
         */
        private val connectedStates = listOf(NrState.CONNECTED, NrState.NOT_RESTRICTED)
    }

    /**
     * Takes the first NetworkType in declaration order whose code equals networkType, or
     * NETWORK_TYPE_UNKNOWN when none does.
     */
    fun getNetworkType(networkType: Int, stats: CarrierAggregation4GBroadcastReceiver? = null): NetworkType {
        var typeFound = NetworkType.NETWORK_TYPE_UNKNOWN
        for (type in NetworkType.values()) {
            if (type.networkType == networkType) {
                typeFound = type
                break
            }
        }

        // Only LTE is promoted, and only when stats is given and reports true.
        stats?.isCarrierAggregated()?.let {
            if (typeFound == NetworkType.NETWORK_TYPE_LTE && it) {
                typeFound = NetworkType.NETWORK_TYPE_LTE_CA
            }
        }

        return typeFound
    }

    fun getNetworkType(
        context: Context,
        telephonyManager: TelephonyManager?,
        nrState: NrState?
    ): NetworkType? {
        if (connectedStates.contains(nrState))
            return NetworkType.NETWORK_TYPE_NR

        telephonyManager?.let {
            // dataNetworkType is read only when READ_PHONE_STATE is granted. Otherwise networkType
            // is tried, and a SecurityException becomes NETWORK_TYPE_UNKNOWN.
            val networkType = if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                it.dataNetworkType
            } else {
                try {
                    it.networkType
                } catch (e: SecurityException) {
                    TelephonyManager.NETWORK_TYPE_UNKNOWN
                }
            }

            // No stats are passed here, so this path never yields NETWORK_TYPE_LTE_CA. A null
            // telephonyManager skips this block and returns null.
            return getNetworkType(networkType)
        }

        return null
    }

    /**
     * Tries each source in turn: the registration info entries, the reflected getNrState,
     * getNrStatus, the availability flags with the 5G cell check, and finally a text search of the
     * ServiceState string. A null serviceState gives null.
     */
    fun getNrState(serviceState: ServiceState?, cellInfos: List<CellInformation>): NrState? {
        serviceState?.let {
            @Suppress("UNCHECKED_CAST")
            val nrStateList = reflectionHelper.callMethod(
                serviceState,
                "getNetworkRegistrationInfoList"
            ) as List<Any>?

            val currentNrStateList = mutableListOf<NrState>()
            nrStateList?.forEach { networkRegistrationInfo ->
                val networkRegistrationInfoRegex = networkRegistrationInfo.toString()
                // Matches each entry's toString text and records the first NrState whose textValue
                // it contains, so at most one state is recorded per entry.
                NrState.values().firstOrNull { nrState ->
                    networkRegistrationInfoRegex.contains(nrState.textValue)
                }?.let { nrState ->
                    currentNrStateList.add(nrState)
                }
            }

            // Several registrations may report a state: keep the one with the highest value
            currentNrStateList.maxByOrNull { it.value }?.let {
                return it
            }

            val serviceStateRegex = it.toString()

            // These patterns match text such as "isNrAvailable = true" in the ServiceState string.
            val isNrAvailable = Regex("isNrAvailable? =? true").containsMatchIn(serviceStateRegex)
            val isDcNrRestricted =
                Regex("isDcNrRestricted? =? true").containsMatchIn(serviceStateRegex)

            // A reflected value of -1 maps to NONE, which counts as resolved and skips every
            // fallback below. Numbers outside the enum give null.
            val nrState = reflectionHelper.callMethod(serviceState, "getNrState") as Int?
            var resolvedNrState: NrState? = NrState.findByValue(nrState)
            val nrStatus = reflectionHelper.callMethod(serviceState, "getNrStatus") as Int?
            val resolvedNrStatus = NrState.findByValue(nrStatus)
            if (resolvedNrState == null) {
                resolvedNrState = resolvedNrStatus

                if (resolvedNrState == null) {
                    // If NrState/NrStatus is null check if restrictions can be used to resolve
                    // the state, and also, if cellInfo has information about 5G to override this
                    if (isNrAvailable && cellInfos.any { cellInfo ->
                            cellInfo.generation == Generation.GENERATION_5G
                        } ) {
                        // This branch is tested first, so isNrAvailable plus any 5G cell gives
                        // CONNECTED even when isDcNrRestricted is true.
                        resolvedNrState = NrState.CONNECTED
                    } else if (isNrAvailable && isDcNrRestricted) {
                        resolvedNrState = NrState.RESTRICTED
                    } else if (isNrAvailable && !isDcNrRestricted) {
                        resolvedNrState = NrState.NOT_RESTRICTED
                    } else {
                        resolvedNrState = NrState.values().firstOrNull { nrStateFromValue ->
                            serviceStateRegex.contains(nrStateFromValue.textValue)
                        }
                    }
                }
            }

            return resolvedNrState
        }

        return null
    }

    enum class NrState(val value: Int) {
        // Values matched against the results of getNrState/getNrStatus
        NONE(-1),
        RESTRICTED(1),
        NOT_RESTRICTED(2),
        CONNECTED(3);

        /**
         * These are the substrings searched for in registration info and ServiceState text.
         */
        internal val textValue: String
            get() {
                return when (this) {
                    NONE -> "nrState=NONE"
                    RESTRICTED -> "nrState=RESTRICTED"
                    NOT_RESTRICTED -> "nrState=NOT_RESTRICTED"
                    CONNECTED -> "nrState=CONNECTED"
                }
            }

        companion object {
            /**
             * Null, or a number with no entry such as 0, returns null.
             */
            fun findByValue(value: Int?): NrState? {
                values().forEach {
                    if (value != null && it.value == value)
                        return it
                }

                return null
            }
        }
    }
}
