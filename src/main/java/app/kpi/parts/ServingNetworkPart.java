package app.kpi.parts;

import app.status.DataStatus;
import app.status.NetworkStatus;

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
    DataStatus getDataStatus();

    /**
     * Reports the served signal level.
     */
    int getServedSignal();

}
