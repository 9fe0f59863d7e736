/*
 * Turns raw integer codes into the app's own codes. Each int mapper is an identity over a short
 * list of known values and returns -1 for anything else, so an unexpected input never passes
 * through unchanged; toStatus instead indexes the EQNetworkGeneration constants by ordinal.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
public class CodeMapper {

    public int mapRadio(int deviceState) {
        switch (deviceState) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    public int mapNetwork(int networkState) {
        switch (networkState) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Only 1 to 4 are kept; 0, 5 or a negative level all become -1.
     */
    public int mapLevel(int signalStrenght) {
        switch (signalStrenght) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return -1;
        }
    }


    public EQNetworkGeneration toStatus(int ordinal) {
        // The check starts at 1, not 0, so ordinal 0 falls back to UNKNOWN just like an
        // out-of-range value. For example, an ordinal equal to values().length also gives UNKNOWN.
        if (ordinal > 0 && ordinal < EQNetworkGeneration.values().length) {
            return EQNetworkGeneration.values()[ordinal];
        }
        return EQNetworkGeneration.UNKNOWN;
    }

    public int mapType(int connectionType) {
        switch (connectionType) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }
}
