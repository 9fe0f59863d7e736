package app.kpi3;

import java.util.List;

public class CrashFileStore {

    private List mRecentDisabledCrashes;
    private List mRecentSafeModeCrashes;

    public CrashFileStore() {
    }

    public List getRecentDisabledCrashes() {
        return mRecentDisabledCrashes;
    }

    public List getRecentSafeModeCrashes() {
        return mRecentSafeModeCrashes;
    }

}
