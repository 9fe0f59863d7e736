/*
 * Builds a GpsKpiSnapshot from the holder's GPS KPI plus radio, SIM and device parts filled by
 * kpiSource. It also includes the later of the config file time and a stored update time, and the
 * agent-info enabled flag.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import pool.MetricValue;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import android.content.Context;

import com.v3d.equalcore.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;

import app.config2.ConfigLoader;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoFactory {

    private final Context context;
    private final KpiProviderHost2 kpiSource;
    private final ManagerRegistry settings;

    public DeviceInfoFactory(Context context, KpiProviderHost2 kpiSource, ManagerRegistry settings) {
        this.context = context;
        this.kpiSource = kpiSource;
        this.settings = settings;
    }

    public GpsKpiSnapshot create(GpsKpiHolder initialHolder, Long dbUpdateTime) {

        EQRadioKpiPart radioKpiPart = new EQRadioKpiPart();

        kpiSource.fillKpi(radioKpiPart);

        // Any of the three roaming states counts as roaming, and any other network state gives
        // false.
        boolean isRoaming = radioKpiPart.getNetState() == NetworkStatus.ROAMING
                || radioKpiPart.getNetState() == NetworkStatus.ROAMING_INTERNATIONAL
                || radioKpiPart.getNetState() == NetworkStatus.ROAMING_NATIONAL;

        long lastFileModificationTime = ConfigLoader.configFile(context).lastModified();
        // Takes the later time when dbUpdateTime is given: file time 1000 and database time 1500
        // give 1500, while null uses the file time alone.
        long lastUpdateTime = dbUpdateTime != null ? Math.max(lastFileModificationTime, dbUpdateTime) : lastFileModificationTime;

        List<MetricValue> mccMncList = new ArrayList<>();
        EQSimKpiPart simKpiPart = (EQSimKpiPart) kpiSource.fillKpi(new EQSimKpiPart());

        // The list holds at most one MCC/MNC pair and stays empty when the SIM status is UNKNOWN.
        if (simKpiPart.getStatus() != EQSimStatus.UNKNOWN) {
            mccMncList.add(new MetricValue(simKpiPart.getMcc(), simKpiPart.getMnc()));
        }

        EQDeviceKpiPart deviceKpiPart =  new EQDeviceKpiPart();
        kpiSource.fillKpi(deviceKpiPart);

        boolean enabled = settings.getAgentInfoManager().isEnabledFlag();
        return new GpsKpiSnapshot(initialHolder.getGpsKpi(),
                lastUpdateTime, deviceKpiPart.getManufacturer(), deviceKpiPart.getModel(),
                deviceKpiPart.getOsVersion(), isRoaming, mccMncList,
                deviceKpiPart.getDqaVersionName(), deviceKpiPart.getDqaType(),
                enabled);
    }
}
