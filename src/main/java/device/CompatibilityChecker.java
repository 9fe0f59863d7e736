package device;

public class CompatibilityChecker {

    private CompatibilityChecker mInstance;
    private Boolean mCompatible24GHz;
    private Boolean mCompatible5GHz;
    private Boolean mCompatible6GHz;

    public CompatibilityChecker() {
    }

    public CompatibilityChecker getInstance() {
        return mInstance;
    }

    public Boolean isCompatible24GHz() {
        return mCompatible24GHz;
    }

    public void setCompatible24GHz(Boolean compatible24GHz) {
        mCompatible24GHz = compatible24GHz;
    }

    public Boolean isCompatible5GHz() {
        return mCompatible5GHz;
    }

    public void setCompatible5GHz(Boolean compatible5GHz) {
        mCompatible5GHz = compatible5GHz;
    }

    public Boolean isCompatible6GHz() {
        return mCompatible6GHz;
    }

    public void setCompatible6GHz(Boolean compatible6GHz) {
        mCompatible6GHz = compatible6GHz;
    }

}
