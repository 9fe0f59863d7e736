package core;

public class UserPreferencesManagerAIDL {

    private Boolean mReportDataEnabled;

    public UserPreferencesManagerAIDL() {
    }

    public Boolean isReportDataEnabled() {
        return mReportDataEnabled;
    }

    public void setReportDataEnabled(Boolean reportDataEnabled) {
        mReportDataEnabled = reportDataEnabled;
    }

}
