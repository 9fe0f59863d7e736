package core;

public class AdaptiveTimer {

    private Boolean mEnabled;
    private Long mDelay;

    public AdaptiveTimer() {
    }

    public Boolean isEnabled() {
        return mEnabled;
    }

    public Long getDelay() {
        return mDelay;
    }

}
