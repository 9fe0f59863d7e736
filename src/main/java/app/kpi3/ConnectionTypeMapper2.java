/*
 * Maps an NrState to an integer code: NONE to 0, RESTRICTED, NOT_RESTRICTED and CONNECTED to their
 * own getValue(), and any other constant to null.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.helper.NetworkTypeHelper.NrState;

public abstract class ConnectionTypeMapper2 {

    public static Integer toCode(NrState state) {
        switch (state) {
            default:
                return null;
            case NONE:
                return 0;
            case RESTRICTED:
            case NOT_RESTRICTED:
            case CONNECTED:
                return state.getValue();
        }
    }
}
