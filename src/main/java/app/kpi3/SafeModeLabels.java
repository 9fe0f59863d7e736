package app.kpi3;

public abstract class SafeModeLabels {

    public static final String getModeName(final ConfigModes.ConfigMode mode) {
        return mapModeName(mode);
    }

    /**
     * Only DISABLED, SAFE_MODE and LIMITED_MODE have labels. Any other mode throws ErrorWrapper,
     * and null throws NullPointerException.
     */
    private static final String mapModeName(final ConfigModes.ConfigMode mode) {
        switch(mode) {
            case DISABLED:
                return "crash";
            case SAFE_MODE:
                return "safe";
            case LIMITED_MODE:
                return "limited";
            default:
                throw new Exceptions.ErrorWrapper();
        }
    }

}
