package app.kpi3;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQApplicationStatisticsKpiPart;

import java.util.ArrayList;

import location2.LocationClient;

/**
 * The provider of the application statistics part: available with the usage access that the
 * statistics need. The part's values come from the statistics tasks (KpiBuilder over the
 * statistics cube), so a part asked here is handed back as it is.
 */
public class ApplicationKpiProvider extends KpiProvider2 {

    public ApplicationKpiProvider(Context context, ApplicationSettings settings, ConfigurationManager sink, PermissionChecker2 permissionChecker,
                                  KpiProviderHost2.KpiEventListener listener, KpiProviderHost2 host, LocationClient locationClient,
                                  Looper looper, ManagerRegistry registry) {
        super(context, settings, sink, permissionChecker, host, locationClient, looper, listener, 3);
    }

    @Override
    protected boolean isSupported() {
        return permissionChecker.hasUsageStatsPermission();
    }

    @Override
    public boolean acceptsKpi(EQKpiInterface kpi) {
        return kpi instanceof EQApplicationStatisticsKpiPart;
    }

    @Override
    public boolean supportsKpi(EQKpiInterface kpi) {
        return kpi instanceof EQApplicationStatisticsKpiPart;
    }

    @Override
    public ArrayList getKpiParts() {
        ArrayList parts = new ArrayList(1);
        parts.add(EQApplicationStatisticsKpiPart.class);
        return parts;
    }

    @Override
    public void startCollection() {
        started.set(isSettingsEnabled());
    }

    @Override
    public void stopCollection() {
        started.set(false);
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        return kpi;
    }
}
