/*
 * Maps a DataStatus onto the same constant for the six listed states and collapses every other
 * constant to UNKNOWN.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.DataStatus;
public abstract class ConnectionStateMapper {

    public static DataStatus mapConnectionState(DataStatus state) {
        // A null state makes the switch throw NullPointerException instead of reaching the default
        // branch.
        switch (state) {
            case CONNECTING:
                return DataStatus.CONNECTING;
            case CONNECTED:
                return DataStatus.CONNECTED;
            case DISCONNECTED:
                return DataStatus.DISCONNECTED;
            case DISABLED_BY_USER:
                return DataStatus.DISABLED_BY_USER;
            case DISCONNECTING:
                return DataStatus.DISCONNECTING;
            case SUSPENDED:
                return DataStatus.SUSPENDED;
            default:
                return DataStatus.UNKNOWN;
        }
    }
}
