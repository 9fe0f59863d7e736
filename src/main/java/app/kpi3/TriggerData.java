package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

public class TriggerData {

    private SubscriberId mSubscriberId;
    private Integer mRoamingCoverage;
    private EQNetworkGeneration mGeneration;
    private SecondarySubscriberId mSecondarySubscriberId;
    private Integer mTetheringState;
    private Boolean mDataActivity;

    public TriggerData() {
    }

    public SubscriberId getSubscriberId() {
        return mSubscriberId;
    }

    public Integer getRoamingCoverage() {
        return mRoamingCoverage;
    }

    public EQNetworkGeneration getGeneration() {
        return mGeneration;
    }

    public SecondarySubscriberId getSecondarySubscriberId() {
        return mSecondarySubscriberId;
    }

    public Integer getTetheringState() {
        return mTetheringState;
    }

    public Boolean isDataActivity() {
        return mDataActivity;
    }

}
