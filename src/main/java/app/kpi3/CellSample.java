package app.kpi3;

public class CellSample {

    private Long mCid;
    private Integer mLac;
    private Integer mPsc;

    public CellSample() {
    }

    public Long getCid() {
        return mCid;
    }

    public Integer getLac() {
        return mLac;
    }

    public Integer getPsc() {
        return mPsc;
    }

}
