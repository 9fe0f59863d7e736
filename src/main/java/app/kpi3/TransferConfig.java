package app.kpi3;

import app.boot.BootParams;
import app.provider2.ProtocolType;
import app.report.ReportMode;
import java.util.HashMap;

public interface TransferConfig {

    ProtocolType getService();

    int getRetryCount();

    HashMap getExtras();

    Unk__TransferConfig__M_getCubeQuery getCubeQuery();

    ReportMode getMode();

    BootParams getSettings();

    int getDelay();

    boolean isEnabled();

    int getMaxRetries();

    class Unk__TransferConfig__M_getCubeQuery implements java.io.Serializable {
    }

}
