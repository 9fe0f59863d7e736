/*
 * Builds a ConfigBundle of probe options, roaming mode and a scheduling list from a
 * ServerConfiguration, with the ConsentManager state deciding how much of the server configuration
 * is used.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.Period;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

import java.util.ArrayList;

/**
 * Helper class to build configuration
 */
public class ConfigMapper {
    public ConfigBundle buildSettings(ServerConfiguration configurationManager, ConsentManager consentManager) {
        // With no configuration, or when consent is not suspended, defaults are returned: default
        // probe options, an empty ListResult, and roaming WIFI_ONLY if consent is started,
        // otherwise OFF. consentManager is dereferenced on this path too, so it must not be null
        // even when the configuration is null.
        if (configurationManager == null || !consentManager.isSuspended()) {
            return new ConfigBundle(new ProbeOptions(), new RoamingModeSetting(consentManager.isStarted() ? RoamingMode.WIFI_ONLY : RoamingMode.OFF), new ListResult());
        }


        ProbeOptions probeConfiguration = new ProbeOptions(
                configurationManager.getConfiguration().getBatteryProtection().isEnable(),
                configurationManager.getConfiguration().getBatteryProtection().getThreshold(),
                configurationManager.getConfiguration().getBatteryProtection().isRestartoncharge()
        );

        // The server's data-collect roaming mode is used only when consent is started; otherwise
        // roaming is OFF whatever the server says.
        RoamingMode mode = consentManager.isStarted() ? configurationManager.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF;
        RoamingModeSetting roamingModeConfiguration = new RoamingModeSetting(mode);

        ArrayList<SchedulingConfig> schedulingConfigurations = new ArrayList<>();

        // One SchedulingConfig per server period, in the server's order, with weekday, start and
        // end copied unchanged; no periods gives an empty list.
        for (Period period : configurationManager.getConfiguration().getScheduling().getPeriod()) {
            schedulingConfigurations.add(new SchedulingConfig(
                    period.getWeekday(),
                    period.getStart(),
                    period.getEnd()
                    ));
        }

        ListResult listResult = new ListResult(
                configurationManager.getConfiguration().getScheduling().isEnabled(),
                schedulingConfigurations
        );

        return new ConfigBundle(probeConfiguration, roamingModeConfiguration, listResult);
    }
}
