package app.kpi.parts;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Declares no CREATOR, so unparcelling depends on the implementing class supplying one.
 */
public interface ServingNetworkPart extends Serializable, Parcelable {

    /**
     * Reports the Network status.
     */
    NetworkStatus getNetworkStatus();

    /**
     * Reports the data status.
     */
    EQDataStatus getDataStatus();

    /**
     * Reports the served signal level.
     */
    int getServedSignal();

    /**
     * Reports the network generation.
     */
    EQNetworkGeneration getNetworkTechnology();

}
