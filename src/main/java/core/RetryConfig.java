package core;

public class RetryConfig {

    private Boolean mEnabled;

    public RetryConfig() {
    }

    public Boolean isEnabled() {
        return mEnabled;
    }

}
