package telephony2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.telephony5.CarrierAggregation4GReceiver
import app.cellinfo.NetworkContext
import app.cellinfo.CellInformation
import app.cellinfo.NetworkGeneration
import app.registry.ReflectionHelper

/**
 * Resolves the network type based on various parameters.
 */
class NetworkTypeResolver(
    private val reflectionHelper: ReflectionHelper
) {

    /**
     * The no-argument form backs the shared INSTANCE; the primary constructor lets another
     * ReflectionHelper be supplied.
     */
    constructor() : this(ReflectionHelper())

    companion object {
        private val INSTANCE = NetworkTypeResolver()

        // Only these states make getNetworkType report NR. RESTRICTED, NONE and null fall through
        // to the reported network type.
        private val connectedStates = listOf(
            NrState.CONNECTED,
            NrState.NOT_RESTRICTED
        )

        fun getInstance(): NetworkTypeResolver = INSTANCE
    }

    /**
     * Determines the network type based on the given parameters.
     *
     * @param context The application context.
     * @param telephonyManager The TelephonyManager instance.
     * @param nrState The NR state.
     * @return The network type.
     */
    fun getNetworkType(context: Context, telephonyManager: TelephonyManager?, nrState: NrState?): NetworkContext? {
        if (connectedStates.contains(nrState)) {
            return NetworkContext.NETWORK_TYPE_NR
        }

        // A null telephonyManager gives a null result unless NR was already decided above.
        return telephonyManager?.let { manager ->
            val networkType = when {
                // dataNetworkType needs READ_PHONE_STATE; without it the older networkType is read
                // instead.
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED -> {
                    manager.dataNetworkType
                }

                else -> {
                    try {
                        manager.networkType
                    } catch (e: SecurityException) {
                        TelephonyManager.NETWORK_TYPE_UNKNOWN
                    }
                }
            }

            getNetworkTypeFromCode(networkType)
        }
    }

    /**
     * Converts the network type code to a [NetworkContext] enum value.
     *
     * @param code The network type code.
     * @param carrierAggregation4GReceiver The [CarrierAggregation4GReceiver] instance.
     * @return The [NetworkContext] enum value representing the network type.
     */
    fun getNetworkTypeFromCode(code: Int, carrierAggregation4GReceiver: CarrierAggregation4GReceiver? = null): NetworkContext {
        // Codes that match no NetworkContext become NETWORK_TYPE_UNKNOWN instead of failing.
        val networkType = NetworkContext.values().firstOrNull { it.getCode() == code } ?: NetworkContext.NETWORK_TYPE_UNKNOWN
        // LTE becomes LTE_CA only when a receiver is given and its indicator is true. A null
        // receiver or indicator leaves the type as it is.
        return carrierAggregation4GReceiver?.getCaIndicator()?.let { caIndicator ->
            if (networkType == NetworkContext.NETWORK_TYPE_LTE && caIndicator) {
                NetworkContext.NETWORK_TYPE_LTE_CA
            } else {
                networkType
            }
        } ?: networkType
    }


    /**
     * Retrieves the NR state from the given ServiceState and CellInformation objects.
     *
     * @param serviceState The ServiceState object.
     * @param cellInformationList The list of CellInformation objects.
     * @return The NR state.
     */
    fun getNrState(serviceState: ServiceState?, cellInformationList: List<CellInformation>): NrState? {
        if (serviceState == null) return null

        // Looked up by name through reflection. A null result skips straight to the getNrState and
        // string fallbacks below.
        val regState = reflectionHelper.callMethod(
            serviceState,
            "getNetworkRegistrationInfoList"
        ) as List<*>?
        val regStateList = mutableListOf<NrState>()
        regState?.forEach { item ->
            val regStateString = item.toString()
            // Only the first matching state of each registration entry counts
            NrState.values().firstOrNull { regStateString.contains(it.getLabel()) }?.let {
                regStateList.add(it)
            }
        }
        // Across registration entries the highest value wins. For example, RESTRICTED(1) and
        // CONNECTED(3) give CONNECTED.
        regStateList.maxByOrNull { it.getValue() }?.let {
            return it
        }

        val serviceStateString = serviceState.toString()
        // The pattern needs a space before the optional '='. "isNrAvailable = true" matches, but
        // "isNrAvailable=true" does not.
        val isNrAvailable = "isNrAvailable? =? true".toRegex().containsMatchIn(serviceStateString)
        val isDcNrRestricted = "isDcNrRestricted? =? true".toRegex().containsMatchIn(serviceStateString)

        var nrState: NrState? = null
        nrState =
            NrState.fromValue(reflectionHelper.callMethod(serviceState, "getNrState") as Int?) ?: nrState
        // getNrState takes precedence over getNrStatus
        val nrStatus =
            NrState.fromValue(reflectionHelper.callMethod(serviceState, "getNrStatus") as Int?)
        // getNrStatus is only consulted when getNrState gave no known value. fromValue turns null
        // and unlisted ints into null.
        nrState = nrState ?: nrStatus
        nrState?.let {
            return it
        }

        // NR being available plus any 5G cell counts as CONNECTED, checked before the restriction
        // flag.
        if (isNrAvailable) {
            if (cellInformationList.isNotEmpty() &&
                cellInformationList.any { it.getGeneration() == NetworkGeneration.GENERATION_5G }
            ) {
                return NrState.CONNECTED
            }
        }

        if (isNrAvailable && isDcNrRestricted) {
            return NrState.RESTRICTED
        }
        if (isNrAvailable && !isDcNrRestricted) {
            return NrState.NOT_RESTRICTED
        }
        // Last resort: the first label in declaration order that appears in the ServiceState text.
        for (state in NrState.values()) {
            if (serviceStateString.contains(state.getLabel())) {
                return state
            }
        }
        return null
    }

    /**
     * Enum class representing the states of the 5G.
     */
    enum class NrState(private val value: Int) {
        /**
         * The values feed fromValue and the maximum in getNrState, so they must stay distinct.
         * NONE ranks below all others.
         */
        NONE(-1),
        RESTRICTED(1),
        NOT_RESTRICTED(2),
        CONNECTED(3);

        /**
         * Returns a string representation of the enum value.
         */
        fun getLabel(): String {
            // These labels are matched as substrings of ServiceState text, so changing them breaks
            // parsing.
            return when (this) {
                NONE -> "nrState=NONE"
                RESTRICTED -> "nrState=RESTRICTED"
                NOT_RESTRICTED -> "nrState=NOT_RESTRICTED"
                CONNECTED -> "nrState=CONNECTED"
            }
        }

        /**
         * Returns the value associated with the enum constant.
         */
        fun getValue(): Int {
            return value
        }

        companion object {
            /**
             * Returns the enum value for the given integer.
             *
             * @param value The integer value to convert to an enum value.
             * @return The enum value if found, null otherwise.
             */
            fun fromValue(value: Int?): NrState? {
                return NrState.values().firstOrNull { it.getValue() == value }
            }
        }
    }

}
