package core;

public class CoverageAlertImpl {

    private Integer mId;
    private SimSlot mSimSlot;
    private Long mNoCoverageTime;

    public CoverageAlertImpl() {
    }

    public Integer getId() {
        return mId;
    }

    public SimSlot getSimSlot() {
        return mSimSlot;
    }

    public void setNoCoverageTime(Long noCoverageTime) {
        mNoCoverageTime = noCoverageTime;
    }

}
