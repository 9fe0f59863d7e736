/*
 * Maps the three handled SafeModeState constants to short text labels and throws ErrorWrapper for
 * any other constant.
 */
package app.kpi3;

import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import app.util.core.ErrorWrapper;
public abstract class SafeModeLabels {

    public static final String getModeName(final SafeModeState mode) {
        return mapModeName(mode);
    }

    private static final String mapModeName(final SafeModeState mode) {
        // A null mode makes the switch throw NullPointerException before the default branch is
        // reached.
        switch(mode) {
            case DISABLED:
                return "crash";
            case SAFE_MODE:
                return "safe";
            case LIMITED_MODE:
                return "limited";
            default:
                throw new ErrorWrapper();
        }
    }

}
