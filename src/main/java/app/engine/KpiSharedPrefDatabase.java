package app.engine;

public class KpiSharedPrefDatabase {

    private Integer mResultCode;

    public KpiSharedPrefDatabase() {
    }

    public Integer getResultCode() {
        return mResultCode;
    }

}
