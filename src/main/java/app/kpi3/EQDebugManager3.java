package app.kpi3;

public class EQDebugManager3 {

    private Integer mRetries;

    public EQDebugManager3() {
    }

    public Integer getRetries() {
        return mRetries;
    }

}
