package wifi.scan;

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;

/**
 * The Wi-Fi part of a KPI or of the live conditions, as the application reads it.
 */
public interface KpiPartDescriptor {

    EQWiFiStatus getStatus();
}
