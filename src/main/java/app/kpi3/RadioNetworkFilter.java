package app.kpi3;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

/**
 * Tells whether a radio KPI part describes a cellular network in home or national roaming state.
 */
public class RadioNetworkFilter
{
    /**
     * True only for a technology other than WIFI and UNKNOWN in home or national roaming state.
     * Any other service state gives false.
     */
    public boolean isCellularRegistered(EQRadioKpiPart eqRadioKpiPart)
    {
        if (eqRadioKpiPart.getNetworkTechnology() != EQNetworkGeneration.WIFI
                && eqRadioKpiPart.getNetworkTechnology() != EQNetworkGeneration.UNKNOWN
                && (eqRadioKpiPart.getNetState() == NetworkStatus.HOME_NETWORK
                || eqRadioKpiPart.getNetState() == NetworkStatus.ROAMING_NATIONAL))
        {
            return true;
        }

        return false;
    }
}
