/*
 * A stateless static lookup: a recognised specific type always wins, and only a null or unlisted
 * type lets the generation decide, with UNKNOWN as the last resort.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.NetworkType;
import com.v3d.android.library.radio.radio.model.Generation;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

/**
 * Maps a network type, or else its generation, to an {@link EQNetworkType}.
 */
public abstract class NetworkTypeMapper {

    /**
     * Both arguments may be null. Each listed type maps to the same-named constant, except that
     * 1xRTT maps to _1xRTT and LTE_CA maps to LTE_A.
     */
    public static EQNetworkType toEqNetworkType(NetworkType type, Generation gen) {
        if (type != null) {
            switch (type) {
                case NETWORK_TYPE_GPRS:
                    return EQNetworkType.GPRS;
                case NETWORK_TYPE_EDGE:
                    return EQNetworkType.EDGE;
                case NETWORK_TYPE_UMTS:
                    return EQNetworkType.UMTS;

                case NETWORK_TYPE_CDMA:
                    return EQNetworkType.CDMA;
                case NETWORK_TYPE_EVDO_0:
                    return EQNetworkType.EVDO_0;
                case NETWORK_TYPE_EVDO_A:
                    return EQNetworkType.EVDO_A;
                case NETWORK_TYPE_1xRTT:
                    return EQNetworkType._1xRTT;

                case NETWORK_TYPE_HSDPA:
                    return EQNetworkType.HSDPA;
                case NETWORK_TYPE_HSUPA:
                    return EQNetworkType.HSUPA;
                case NETWORK_TYPE_HSPA:
                    return EQNetworkType.HSPA;

                case NETWORK_TYPE_IDEN:
                    return EQNetworkType.IDEN;

                case NETWORK_TYPE_EVDO_B:
                    return EQNetworkType.EVDO_B;
                case NETWORK_TYPE_LTE:
                    return EQNetworkType.LTE;
                case NETWORK_TYPE_EHRPD:
                    return EQNetworkType.EHRPD;
                case NETWORK_TYPE_HSPAP:
                    return EQNetworkType.HSPAP;

                case NETWORK_TYPE_GSM:
                    return EQNetworkType.GSM;
                case NETWORK_TYPE_TD_SCDMA:
                    return EQNetworkType.TD_SCDMA;
                case NETWORK_TYPE_IWLAN:
                    return EQNetworkType.IWLAN;

                case NETWORK_TYPE_LTE_CA:
                    return EQNetworkType.LTE_A;
                case NETWORK_TYPE_NR:
                    return EQNetworkType.NR;
                // An unlisted type falls through to the generation switch. For example, an
                // unlisted type together with GENERATION_4G yields TYPE_4G.
                default:
                    break;
            }
        }

        // This is reached when the type is null or unlisted; a null or unlisted generation
        // continues to UNKNOWN.
        if (gen != null) {
            switch (gen) {
                case GENERATION_2G:
                    return EQNetworkType.TYPE_2G;
                case GENERATION_3G:
                    return EQNetworkType.TYPE_3G;
                case GENERATION_4G:
                    return EQNetworkType.TYPE_4G;
                case GENERATION_5G:
                    return EQNetworkType.TYPE_5G;
                default:
                    break;
            }
        }

        // Reached only when neither switch returned, including when both arguments are null.
        return EQNetworkType.UNKNOWN;
    }
}
