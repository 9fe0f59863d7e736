package core;

public class DebugConfig {

    private Integer mLogLevel;

    public DebugConfig() {
    }

    public Integer getLogLevel() {
        return mLogLevel;
    }

}
