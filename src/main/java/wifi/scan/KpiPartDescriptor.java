package wifi.scan;

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;

public interface KpiPartDescriptor {

    EQWiFiStatus getStatus();

}
