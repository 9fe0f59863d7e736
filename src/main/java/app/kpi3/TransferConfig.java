package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import java.util.HashMap;

public interface TransferConfig {

    int getRetryCount();

    HashMap getExtras();

    Unk__TransferConfig__M_getCubeQuery getCubeQuery();

    Unk__TransferConfig__M_getMode getMode();

    GpsConfiguration getSettings();

    int getDelay();

    boolean isEnabled();

    int getMaxRetries();

    class Unk__TransferConfig__M_getCubeQuery implements java.io.Serializable {
    }

    class Unk__TransferConfig__M_getMode implements java.io.Serializable {
    }

}
