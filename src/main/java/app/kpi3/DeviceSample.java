package app.kpi3;

import app.kpi3.NetworkStateEnums.DslType;

public class DeviceSample {

    private Integer mFrequency;
    private DslType mDslType;
    private Boolean mFlagged;
    private Long mTputStart;
    private Long mTputEnd;
    private Long mRwinStart;
    private Long mRwinEnd;
    private Long mStallStart;
    private Long mStallEnd;
    private Long mCwndStart;
    private Long mCwndEnd;
    private Long mRtoStart;
    private Long mRtoEnd;
    private Long mRetransStart;
    private Long mRetransEnd;
    private Integer mRsrq;
    private Integer mSnr;
    private Long mDuration;
    private Integer mRsrp;
    private Integer mRssi;

    public DeviceSample() {
    }

    public Integer getFrequency() {
        return mFrequency;
    }

    public DslType getDslType() {
        return mDslType;
    }

    public Boolean isFlagged() {
        return mFlagged;
    }

    public Long getTputStart() {
        return mTputStart;
    }

    public Long getTputEnd() {
        return mTputEnd;
    }

    public Long getRwinStart() {
        return mRwinStart;
    }

    public Long getRwinEnd() {
        return mRwinEnd;
    }

    public Long getStallStart() {
        return mStallStart;
    }

    public Long getStallEnd() {
        return mStallEnd;
    }

    public Long getCwndStart() {
        return mCwndStart;
    }

    public Long getCwndEnd() {
        return mCwndEnd;
    }

    public Long getRtoStart() {
        return mRtoStart;
    }

    public Long getRtoEnd() {
        return mRtoEnd;
    }

    public Long getRetransStart() {
        return mRetransStart;
    }

    public Long getRetransEnd() {
        return mRetransEnd;
    }

    public Integer getRsrq() {
        return mRsrq;
    }

    public Integer getSnr() {
        return mSnr;
    }

    public Long getDuration() {
        return mDuration;
    }

    public Integer getRsrp() {
        return mRsrp;
    }

    public Integer getRssi() {
        return mRssi;
    }

}
